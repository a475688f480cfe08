package com.telmevia.sdk.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file for the SDK's own values. openFile must run first (ChannelManager does it
 * in its constructor); reads and writes before that throw.
 */
public class PreferUtils {

	private static final String FILE_NAME = "yyh_sdk_prefer";

	private static SharedPreferences sp;

	public static void openFile(Context context) {
		sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	/**
	 * A null value removes the key, so the next read gives the default.
	 */
	public static void putString(String key, String value) {
		sp.edit().putString(key, value).apply();
	}
}
