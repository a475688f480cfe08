/*
 * Declares the manager operations as abstract methods with no shared code. The calls YYHSDK makes
 * on its manager use the same names and arguments, from init and payment through the activity
 * lifecycle to the application hooks.
 */
package com.telmevia.sdk.base.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.telmevia.sdk.base.bean.ChannelPayBean;
import com.telmevia.sdk.base.bean.ChannelRoleInfo;
import com.telmevia.sdk.base.inter.ICallBack2Juefeng;

/**
 * The calls the SDK facade makes on the manager.
 */
public abstract class ChannelBaseManager {

	/**
	 * YYHSDK passes the app id and key read under YYH_APPID and YYH_APPKEY, plus a callback that
	 * forwards each report to the game's listener.
	 */
	public abstract void init(Activity activity, String appId, String appKey, ICallBack2Juefeng callBack);

	public abstract void doLogin(Activity activity);

	public abstract void saveToken();

	public abstract void syncInfo(ChannelRoleInfo roleInfo);

	/**
	 * Takes no activity, unlike exitLogin; YYHSDK.logoutLogin drops its activity argument to call
	 * it.
	 */
	public abstract void logoutLogin();

	public abstract void exitLogin(Activity context);

	public abstract void showFloatView(Activity context);

	public abstract void removeFloatView();

	/**
	 * YYHSDK calls this only after the createOrder answer has added the order id, signature and
	 * account id to the bean.
	 */
	public abstract void showPay(ChannelPayBean payBean);

	public abstract void channelPay(ChannelPayBean payBean);

	/**
	 * Reached from YYHSDK.switchAccount, and takes no activity.
	 */
	public abstract void onSwitch();

	public abstract void onCreate(Activity context);

	public abstract void onRestart(Activity context);

	public abstract void onStart(Activity context);

	public abstract void onStop(Activity context);

	public abstract void onResume(Activity context);

	public abstract void onDestroy(Activity context);

	public abstract void onPause(Activity context);

	public abstract void onNewIntent(Activity context, Intent intent);

	public abstract void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);

	public abstract void onBackPressed(Activity context);

	/**
	 * Takes the Application rather than an activity, like the two app hooks below; YYHSDK's
	 * versions of all three also take an Application.
	 */
	public abstract void onConfigurationChanged(Application context, Configuration newConfig);

	public abstract void onWindowFocusChanged(boolean hasFocus);

	public abstract void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults);

	public abstract void appOnCreate(Application context);

	public abstract void appAttachBaseContext(Application context, Context base);

	public abstract void openActPage(Activity context, String entryId, String type);

	/**
	 * The arguments are untyped varargs, so each implementation must read them by position and
	 * cast.
	 */
	public abstract void openThirdAct(Object... params);
}
