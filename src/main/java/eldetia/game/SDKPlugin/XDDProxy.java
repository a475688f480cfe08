/*
 * Adapts the YYHSDK to the ISDKPlugin interface used by the game activity. Init registers one
 * SDKEventListener and starts SDK initialization. Its callbacks and the public calls move
 * mCurState through None, InitStart, InitEnd, LoginStart and LoginEnd, and most public calls check
 * that state before acting, logging an error otherwise. Login results travel back to JS through
 * JsCallback, and a logout reloads the page via ConchJNI. Pay and SubmitExtraData turn JSON
 * strings from JS into SDK order and role objects, and Activity lifecycle calls are forwarded to
 * the SDK with the stored activity.
 */
package eldetia.game.SDKPlugin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.telmevia.sdk.YYHSDK;
import com.telmevia.sdk.interf.SDKEventListener;
import com.telmevia.sdk.services.bean.CreatOrderInfo;
import com.telmevia.sdk.services.bean.LoginErrorMsg;
import com.telmevia.sdk.services.bean.LogincallBack;
import com.telmevia.sdk.services.bean.PayFaildInfo;
import com.telmevia.sdk.services.bean.PaySuccessInfo;
import com.telmevia.sdk.services.bean.YYHOrderInfo;
import com.telmevia.sdk.services.bean.YYHRoleInfo;

import demo.LoginDialog;
import demo.MainActivity;

import eldetia.game.browser.ConchJNI;

import org.json.JSONException;
import org.json.JSONObject;

public class XDDProxy implements ISDKPlugin {
	private final String TAG="YYH-SDK-MSG";

	/**
	 * The compareTo checks, such as >= InitEnd, rely on the declaration order below.
	 */
	private enum SDKState
	{
		None,
		InitStart,
		InitEnd,
		LoginStart,
		LoginEnd
	}
	private SDKState mCurState = SDKState.None;
	/**
	 * Set only by the first onInitSuccess after Init. Init clears it, so a re-run of Init shows
	 * the splash again.
	 */
	private boolean isInit = false;
	private boolean isLogin = false;

	/**
	 * This field is static, so the dialog last created by showLoginDialog is shared by every
	 * XDDProxy instance. The hide and tip calls do nothing until a dialog exists.
	 */
	private static LoginDialog mLoginDialog;

	/**
	 * Writes debug logs under the fixed TAG.
	 */
	private void Log(String msg)
	{
		Log.d(TAG,msg);
	}

	/**
	 * This instance field hides the interface's always-null constant, and every SDK call uses this
	 * one.
	 */
	private Activity mActivity = null;

	/**
	 * onCreate runs before Init, so the SDK receives the activity's creation before initialization
	 * starts.
	 */
	public XDDProxy(Activity activity) {
		mActivity = activity;
		this.onCreate();
		this.Init();
	}

	@Override
  public void Init() {
		SDKEventListener eventListener = new SDKEventListener() {

			@Override
			public void onInitSuccess(String s, boolean b) {
				// Any init success moves the state to InitEnd. Only the first success since Init
				// shows the splash; later ones only log.
				mCurState = SDKState.InitEnd;
				if(!isInit) {
					isInit=true;
					Log("SDK初始化成功");
					Log("[初始化成功]SDK自身日志：" + s);
					MainActivity.instance.showSplash();
				} else{
					Log("ERROR: [SDK初始化]时序不对（如果前面有正常时序流程，可以忽略, 也许是调用了多次，以第一次为准），否则需要关注");
				}
			}

			@Override
			public void onInitFaild(String s) {
				Log("[初始化失败]SDK自身日志："+s);
			}

			@Override
			public void onSplashEnd() {
				//闪屏结束监听


			}

			@Override
			public void onLoginSuccess(LogincallBack loginResult) {
				// Only a success that answers Login's LoginStart is accepted. For example, a
				// second callback after LoginEnd only logs.
				if(mCurState == SDKState.LoginStart) {
					mCurState = SDKState.LoginEnd;
					// JS receives a string such as {"userId":..,"token":..}. A JSONException
					// leaves fields out, but the callback still fires.
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("userId", loginResult.userId);
						jsonObject.put("token", loginResult.token);
					} catch (JSONException e) {
					}
					JsCallback("Login", jsonObject.toString());
					Log("SDK登录成功");
					Log("[登录成功]SDK自身日志");
					if(mLoginDialog != null)
						mLoginDialog.hideLoginButton();
					YYHSDK.getInstance().showFloatView(mActivity);


					//登录结果：loginResult.userId  用户id  loginResult.token 用户令牌
				}else{
					Log("ERROR: [SDK登录]时序不对（如果前面有正常时序流程，可以忽略, 也许是调用了多次，以第一次为准），否则需要关注");
				}
			}

			@Override
			public void onSwitchAccountSuccess(LogincallBack loginResult) {

			}

			@Override
			public void onLoginFailed(LoginErrorMsg errorMsg) {
				Log("[登录失败]SDK自身日志："+errorMsg.getErrorMsg());
				// Resets InitEnd, LoginStart or LoginEnd to InitEnd so Login can be retried. A
				// failure during None or InitStart leaves the state alone.
				if(mCurState.compareTo(SDKState.InitEnd) >= 0){
					mCurState = SDKState.InitEnd;
				}
			}

			@Override
			public void onLogoutLogin() {
				//退出登陆
				mCurState = SDKState.InitEnd;
				Log("[onLogoutLogin]登出日志");
				// The page reload restarts the JS side, while the state has already dropped back
				// to InitEnd so Login is allowed again.
				ConchJNI.RunJS("location.reload()");
			}

			@Override
			public void onPayFaildCallback(PayFaildInfo payFaildInfo) {
				//支付失败监听
			}

			@Override
			public void onPaySuccessCallback(PaySuccessInfo paySuccessInfo) {
				//支付成功监听

			}

			@Override
			public void onGameSwitchAccount() {
				// 切换账号监听

			}

			@Override
		public void onExit(String msg) {
			Log("[onExit]SDK自身日志："+msg);
				// The activity is finished when the SDK reports that the user confirmed exit.
				mActivity.finish();
		}

			@Override
			public void onCancleExit(String msg) {
				Log("[onCancleExit]SDK自身日志："+msg);
			}

			@Override
			public void onCreatedOrder(CreatOrderInfo orderInfo) {
			}
		};

		// Clears isInit and marks InitStart before calling init, so onInitSuccess, whenever it
		// arrives, sees a fresh start and its InitEnd is not overwritten.
		isInit = false;
		mCurState = SDKState.InitStart;
		YYHSDK.getInstance().init(mActivity, eventListener );
	}

	@Override
	public void Login() {
		// Allowed only from InitEnd. From LoginStart or LoginEnd the call is refused and logged;
		// DOLogin forces another attempt.
		if(mCurState == SDKState.InitEnd) {
			Log("调用Login");
			if (isLogin)
				Logout();

			// Set before doLogin so that onLoginSuccess finds LoginStart.
			mCurState = SDKState.LoginStart;
			YYHSDK.getInstance().doLogin(mActivity);
		}else{
			Log("ERROR: 调用Login时序不对（如果前面有正常时序流程，可以忽略, 也许是调用了多次，以第一次为准），否则需要关注");
		}
	}

	@Override
	public void Logout() {
		// Runs only after a completed login. isLogin is cleared before the SDK logout, and
		// onLogoutLogin later resets the state.
		if(mCurState == SDKState.LoginEnd) {
			isLogin = false;
			Log("调用LoginOut");
			YYHSDK.getInstance().logoutLogin(mActivity);
		}else{
			Log("ERROR: 调用Logout时序不对（如果前面有正常时序流程，可以忽略, 也许是调用了多次，以第一次为准），否则需要关注");
		}
	}

	@Override
	public void SwitchLogin() {
		// LoginEnd is the last enum value, so this check passes only in LoginEnd.
		if(mCurState.compareTo(SDKState.LoginEnd) >= 0) {
			Log("调用SwitchLogin");
			YYHSDK.getInstance().switchAccount(mActivity);
		}else{
			Log("ERROR: 调用SwitchLogin时序不对（如果前面有正常时序流程，可以忽略, 也许是调用了多次，以第一次为准），否则需要关注");
		}
	}

	@Override
  public void DOLogin() {
		Log("按钮点击调用Login， 强制调用登陆");
		// Forcing InitEnd bypasses the state check in Login, for example when the state is stuck
		// at LoginStart.
		mCurState = SDKState.InitEnd;
		Login();
	}

	@Override
  public boolean IsBindPhone() {
		// Always returns false. The phone and social methods below have empty bodies.
		return false;
	}

	@Override
	public void BindPhone(String currPwd,String newPwd, String code) {

	}

	@Override
  public void SendPhoneCode(String phone, String type) {

	}

	@Override
  public void ShareFaceBook(String url) {

	}

	@Override
  public void InviteFaceBook(String link, String title) {

	}

	@Override
  public void InviteLine(String msg) {

	}

	@Override
  public void OpenUserCenter() {
		
	}
	
	@Override
    public void OpenService() {

    }

	@Override
	public void Pay(String payStr) {
		Log("SDK支付PayStr: "+payStr);
		try {
			// All twelve keys must be present. A missing key throws, the error is logged, and no
			// payment screen opens.
			JSONObject jsonObject = new JSONObject(payStr);
			YYHOrderInfo orderInfo = new YYHOrderInfo();
			orderInfo.setLevel(jsonObject.getString("level"));
			orderInfo.setGoodsId(jsonObject.getString("goodsId"));
			orderInfo.setGoodsName(jsonObject.getString("goodsName"));
			orderInfo.setGoodsDes(jsonObject.getString("goodsDes"));
			orderInfo.setPrice(jsonObject.getString("price"));
			orderInfo.setServerId(jsonObject.getString("serverId"));
			orderInfo.setServerName(jsonObject.getString("serverName"));
			orderInfo.setRoleId(jsonObject.getString("roleId"));
			orderInfo.setRoleName(jsonObject.getString("roleName"));
			orderInfo.setVip(jsonObject.getString("vip"));
			orderInfo.setRemark(jsonObject.getString("remark"));
			orderInfo.setCpOrderId(jsonObject.getString("cpOrderId"));
			YYHSDK.getInstance().showPay(mActivity, orderInfo);

		} catch (JSONException e) {
			Log("SDK支付 Pay err: " + e.toString());
		}
	}

	@Override
	public void SubmitExtraData(String roleStr) {
		Log("提交打点信息SubmitExtraData: "+roleStr);
		try {
			JSONObject jsonObject = new JSONObject(roleStr);
			YYHRoleInfo roleInfo = new YYHRoleInfo();
			roleInfo.setServerName( jsonObject.getString("serverName"));
			roleInfo.setServerId(jsonObject.getString("serverId"));
			roleInfo.setRoleName(jsonObject.getString("roleName"));
			roleInfo.setRoleId(jsonObject.getString("roleId"));
			roleInfo.setPartyId(jsonObject.getString("partyId"));
			roleInfo.setPartyName(jsonObject.getString("partyName"));
			roleInfo.setGameRoleLevel(jsonObject.getString("gameRoleLevel"));
			roleInfo.setAttach(jsonObject.getString("attach"));
			roleInfo.setType(jsonObject.getString("type"));
			roleInfo.setExperience(jsonObject.getString("experience"));
			// roleCreateTime, vipLevel and gameRolePower are read as numbers. A missing or
			// non-numeric value aborts the sync with only a log entry.
			roleInfo.setRoleCreateTime(jsonObject.getLong("roleCreateTime"));
			roleInfo.setVipLevel(jsonObject.getInt("vipLevel"));
			roleInfo.setGameRolePower(jsonObject.getInt("gameRolePower"));
			YYHSDK.getInstance().syncInfo(roleInfo);
		} catch (JSONException e) {
			Log("打点信息SubmitExtraData err: " + e.toString());
		}
	}

	@Override
	public void JsCallback(String Method, Object ret)
	{
		JsCallbackHelper.defaultJsCallback(this, Method, ret);
	}

	@Override
	public void showLoginDialog() {
		// Each call creates a new dialog that replaces the stored one.
		mLoginDialog = new LoginDialog(mActivity);
		mLoginDialog.showLoginDialog();
		mLoginDialog.showLoginButton();
	}

	@Override
	public void hideLoginDialog() {
		if(mLoginDialog != null){
			mLoginDialog.scheduleDismiss();

		}
	}

	@Override
	public void setLoginTips(String tips) {
		if(mLoginDialog != null){
			mLoginDialog.splitMessage(tips);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		YYHSDK.getInstance().onWindowFocusChanged(hasFocus);
	}

	@Override
	public void dispatchKeyEvent(KeyEvent event) {
		// Every event passed here, whatever its key or action, starts the SDK exit flow.
		YYHSDK.getInstance().exitLogin(mActivity);
	}

	@Override
	public void onNewIntent(Intent intent) {
		YYHSDK.getInstance().onNewIntent(mActivity,intent);
	}

	@Override
	public void onStart() {
		YYHSDK.getInstance().onStart(mActivity);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		YYHSDK.getInstance().onRequestPermissionsResult(mActivity, requestCode, permissions, grantResults);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		YYHSDK.getInstance().onActivityResult(mActivity, requestCode,resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// After login, the JS call SubmitExtraData(4) runs before the SDK handles back. Its
		// failures are ignored, so the back press still reaches the SDK.
		if(mCurState.compareTo(SDKState.LoginEnd) >= 0) {
			try {
				ConchJNI.RunJS("SubmitExtraData(4)");
			}catch (Exception e){

			}
		}
		YYHSDK.getInstance().onBackPressed(mActivity);
	}

	@Override
	public void onCreate() {
		YYHSDK.getInstance().onCreate(mActivity);
	}

	@Override
	public void onResume() {
		YYHSDK.getInstance().onResume(mActivity);
	}

	@Override
	public void onPause() {
		YYHSDK.getInstance().onPause(mActivity);
	}

	@Override
	public void onStop() {
		YYHSDK.getInstance().onStop(mActivity);
	}

	@Override
	public void onDestroy() {
		YYHSDK.getInstance().onDestroy(mActivity);
	}
}
