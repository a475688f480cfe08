/*
 * Reads single keys from the YYHGameConfig.ini properties file in the app's assets, opening and
 * parsing the file again on every call. Each getter turns an unreadable file into a fixed default
 * instead of an exception.
 */
package com.telmevia.sdk.base.bean;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Assets 文件夹下配置表 YYHGameConfig.ini
 */
public class FileAssetsConfig {

	/**
	  * 获取——YYHGameConfig.ini——这个文件的参数
	  */
	 public static String getStingConfig(Context context, String configName) {
	     try {
	         Properties pp = new Properties();
	         InputStream fis = context.getResources().getAssets().open("YYHGameConfig.ini");
	         pp.load(fis);
	         fis.close();
	         // A key that is not in the file yields the text "null", since String.valueOf receives
	         // a null Object.
	         return String.valueOf(pp.get(configName));
	     } catch (IOException e) {
	         e.printStackTrace();
	     }
	     // Only an IOException leads here, so the caller gets an empty string, unlike the "null"
	     // text for an absent key.
	     return "";
	 }

	/**
	 * 获取——YYHGameConfig.ini——这个文件的参数
	 */
	public static int getIntConfig(Context context, String configName) {
		try {
			Properties pp = new Properties();
			InputStream fis = context.getResources().getAssets().open("YYHGameConfig.ini");
			pp.load(fis);
			fis.close();
			// An absent or non-numeric value gives 0, the same result as an unreadable file.
			return Integer.parseInt((String) pp.get(configName));
		} catch (IOException | NumberFormatException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 获取——YYHGameConfig.ini——这个文件的参数
	 */
	public static Boolean getBooleConfig(Context context, String configName) {
		try {
			Properties pp = new Properties();
			InputStream fis = context.getResources().getAssets().open("YYHGameConfig.ini");
			pp.load(fis);
			fis.close();
			// An absent key becomes "null" here and so parses to false; only "true" in any letter
			// case gives true.
			return Boolean.parseBoolean(String.valueOf(pp.get(configName)));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
}
