/*
 * Declares the channel side of the manager. Every method but getThirdType returns nothing, and
 * init, login, pay, logout and exit results are reported through the ICallBack2Manager passed to
 * setCallback. The lifecycle, float view and application hooks carry the same names as
 * ChannelBaseManager's.
 */
package com.telmevia.sdk.base.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.telmevia.sdk.base.bean.ChannelPayBean;
import com.telmevia.sdk.base.bean.ChannelRoleInfo;
import com.telmevia.sdk.base.inter.ICallBack2Manager;

import java.util.Map;

/**
 * What the manager calls on the channel implementation named in YYHGameConfig.ini.
 */
public interface IChannelInterface {

	void setCallback(ICallBack2Manager callback);

	void init(Activity context, Map<String, String> thirdParam);

	void doLogin(Activity context);

	void syncUserId(String channelUserId);

	/**
	 * Takes the activity separately, whereas the manager's showPay takes only the bean.
	 */
	void showPay(Activity context, ChannelPayBean channelPayBean);

	void syncInfo(ChannelRoleInfo roleInfo);

	void logoutLogin();

	void exitLogin(Activity context);

	void onCreate(Activity context);

	void onResume(Activity context);

	void onPause(Activity context);

	void onStart(Activity context);

	void onRestart(Activity context);

	void onStop(Activity context);

	void onDestroy(Activity context);

	void onNewIntent(Activity context, Intent intent);

	void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);

	void onBackPressed(Activity context);

	void onWindowFocusChanged(boolean hasFocus);

	void appOnCreate(Application context);

	void appAttachBaseContext(Application application, Context context);

	void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

	void showFloatView(Activity context);

	void removeFloatView();

	void onConfigurationChanged(Application application, Configuration newConfig);

	/**
	 * Takes an activity, while the manager's onSwitch takes none.
	 */
	void switchAccount(Activity context);

	/**
	 * Untyped varargs: implementations read the arguments by position and cast them.
	 */
	void openThirdAct(Object... objects);

	String getThirdType();
}
