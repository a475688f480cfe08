/*
 * Starts the channel splash activity, found by class name at runtime, for a result.
 */
package com.telmevia.sdk.manager.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * <p>Note:页面跳转工具类</p>
 */
public class IntentUtils {
    public static final int INIT_SPLASH_CODE = 193;

    /**
     * Throws ClassNotFoundException when the class is not in the app so the caller can take
     * another path; the JSON goes in the "channelParams" extra, and the result returns to the
     * caller's onActivityResult with INIT_SPLASH_CODE.
     */
    public static void startSplashActivity(Activity activity, String channelParams) throws ClassNotFoundException {
        Log.d("YYH_BASE",String.format("startSplashActivity() called with: activity = [%s], channelParams = [%s]",activity,channelParams));
        Class clazz = activity.getClassLoader().loadClass("com.telmevia.sdk.channel.ChannelSplashActivity");
        Intent intent = new Intent(activity,clazz);
        intent.putExtra("channelParams",channelParams);
        activity.startActivityForResult(intent,IntentUtils.INIT_SPLASH_CODE);
    }
}
