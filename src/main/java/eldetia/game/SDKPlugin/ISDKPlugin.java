/*
 * Defines what the game activity expects from an SDK plugin: account, payment, social and
 * login-dialog actions called from JS, plus Activity lifecycle and input events forwarded to the
 * SDK.
 */
package eldetia.game.SDKPlugin;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

public interface ISDKPlugin {
	/**
	 * Interface fields are implicitly static and final, so this one is always null.
	 * Implementations keep their own activity.
	 */
	public static Activity mActivity = null;
	void Login();
	void Logout();
	void SwitchLogin();
	void DOLogin();
	boolean IsBindPhone();
	void BindPhone(String args1,String args2,String args3);
	void SendPhoneCode(String args1,String args2);
	void ShareFaceBook(String args1);
	void InviteFaceBook(String args1,String args2);
	void InviteLine(String args1);
	void OpenUserCenter();
    void OpenService();
	void Pay(String payStr);
	void SubmitExtraData(String extraData);
	void showLoginDialog();
	void hideLoginDialog();
	void setLoginTips(String tips);

	void onWindowFocusChanged(boolean hasFocus);
	public void dispatchKeyEvent(KeyEvent event);

	public void onNewIntent(Intent intent);

	public void onStart();

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	public void onActivityResult(int requestCode, int resultCode, Intent data);



	public void onBackPressed();

	/**
	 * Sends a result for the named JS method back to JS.
	 */
	void JsCallback(String Method, Object ret);

	void onCreate();

	public void onResume();

	public void onPause();

	public void onStop();

	public void onDestroy();


	void Init();

}
