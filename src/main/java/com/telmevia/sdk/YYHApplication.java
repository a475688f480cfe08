/*
 * Passes the application's lifecycle on to the YYHSDK singleton. attachBaseContext calls
 * x.Ext.init and registers with YYHChannelFactory before handing the base context to the SDK, so
 * both steps are done before onCreate calls appOnCreate. Configuration changes are also passed on
 * to the SDK.
 */
package com.telmevia.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.telmevia.sdk.base.xutils.x;

public class YYHApplication extends Application {

	private static final String TAG = "YYHSDK";
	
	private Application baseApplicaton;

	@Override
	public void onCreate() {
    	super.onCreate();
        YYHSDK.getInstance().appOnCreate(this);
    }

	@Override  
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs before the factory registration and the SDK hand-off below, so keep this order when
		// adding steps.
		x.Ext.init(this);
		YYHChannelFactory.getInstance().register(this);
		YYHSDK.getInstance().appAttachBaseContext(this, base);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		YYHSDK.getInstance().onConfigurationChanged(this, newConfig);
	}
	
}
