/*
 * Default implementation of IChannelInterface in which every channel hook has an empty body, so a
 * channel subclass overrides only the calls it needs and inherits no-ops for the rest. Only
 * setCallback and init keep state: they store the manager callback and the activity in protected
 * fields that subclasses read later, so init must run before subclass code relies on mActivity.
 * getThirdType gives an empty string unless a subclass overrides it.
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
import com.google.gson.Gson;

import java.util.Map;

public class ChannelBaseProxy implements IChannelInterface {

	/**
	 * Set only by init, and null until init has run.
	 */
	protected Activity mActivity;
	
	protected final Gson mGson = new Gson();
	
	protected ICallBack2Manager mCallback2Manager;
	
	/**
	 * Never assigned in this class; showPay's parameter of the same name is not copied into it
	 * here, so a subclass that needs the bean must store it itself.
	 */
	protected ChannelPayBean channelPayBean;
	
	/**
	 * Never assigned here; left for subclasses to fill.
	 */
	protected String appId;
	
	@Override
	public void setCallback(ICallBack2Manager callback) {
		this.mCallback2Manager = callback;
	}
	
	@Override
	public void init(Activity context, Map<String, String> thirdParam) {
		this.mActivity = context;
	}

	@Override
	public void doLogin(Activity context) {

	}

	@Override
	public void syncUserId(String channelUserId) {

	}

	@Override
	public void showPay(Activity context, ChannelPayBean channelPayBean) {

	}

	@Override
	public void syncInfo(ChannelRoleInfo roleInfo) {
		
	} 

	@Override
	public void logoutLogin() {

	}

	@Override
	public void exitLogin(Activity context) {

	}

	@Override
	public void onCreate(Activity context) {

	}

	@Override
	public void onResume(Activity context) {

	}

	@Override
	public void onPause(Activity context) {

	}

	@Override
	public void onStart(Activity context) {

	}

	@Override
	public void onRestart(Activity context) {

	}

	@Override
	public void onStop(Activity context) {

	}

	@Override
	public void onDestroy(Activity context) {

	}

	@Override
	public void onNewIntent(Activity context, Intent intent) {

	}

	@Override
	public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onBackPressed(Activity context) {

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

	}

	@Override
	public void appOnCreate(Application context) {

	}

	@Override
	public void appAttachBaseContext(Application application, Context context) {

	}

	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

	}

	@Override
	public void showFloatView(Activity context) {
		
	}

	@Override
	public void removeFloatView() {
	}

	@Override
	public void onConfigurationChanged(Application application, Configuration newConfig) {
		
	}

	@Override
	public void switchAccount(Activity context) {
		
	}

	@Override
	public void openThirdAct(Object... objects) {
		
	}

	@Override
	public String getThirdType() {
		// An empty string is the result for a proxy that does not override this.
		return "";
	}
}
