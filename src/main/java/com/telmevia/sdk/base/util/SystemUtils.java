package com.telmevia.sdk.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.telmevia.sdk.base.xutils.x;

import java.security.MessageDigest;

public class SystemUtils {

	private static final String TAG = "YYH_BASE";

	/**
	 * Maker, model and Android version, e.g. "Google Pixel 7 Android 14".
	 */
	public static String getDeviceInfo() {
		return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
	}

	/**
	 * The application's manifest meta-data value as text. A key that is absent gives "null"; a
	 * failure to read the meta-data gives "".
	 */
	public static String getMetaData(String key, Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			return String.valueOf(info.metaData.get(key));
		} catch (Exception e) {
			Log.e(TAG, String.format("meta-data %s unreadable", key), e);
			return "";
		}
	}

	/**
	 * Lower-case hex MD5 of the app's first signing certificate, or "" when there is none.
	 */
	public static String getPackageSign() {
		try {
			Context context = x.app();
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (info.signatures == null || info.signatures.length == 0) {
				return "";
			}
			byte[] digest = MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			Log.e(TAG, "package signature unreadable", e);
			return "";
		}
	}
}
