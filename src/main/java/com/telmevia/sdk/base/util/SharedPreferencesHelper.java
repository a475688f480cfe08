/*
 * Keeps booleans in its own preferences file, separate from PreferUtils', and opens it from the
 * given context on every call, so it works before PreferUtils.openFile. Saves use apply, which
 * writes to disk in the background.
 */
package com.telmevia.sdk.base.util;

import android.content.Context;

public class SharedPreferencesHelper {

	private static final String FILE_NAME = "yyh_sdk_settings";

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
	}

	public static void saveBoolean(Context context, String key, boolean value) {
		context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
	}
}
