/*
 * Each accessor reads or writes one fixed key through PreferUtils, so PreferUtils.openFile must
 * have run first. Only the mobile config has a getter here; the other four keys are write-only in
 * this class.
 */
package com.telmevia.sdk.base.util;

/**
 * Values kept across launches, through PreferUtils.
 */
public class DataUtils {

	/**
	 * These key texts name values stored on the device, so renaming one leaves values saved by
	 * earlier launches unread.
	 */
	private static final String CHANNEL_NAME = "channelName";
	private static final String YYH_TOKEN = "YYHToken";
	private static final String YYH_USER_ID = "YYHUserId";
	private static final String THIRD_USER_ID = "thirdUserId";
	private static final String MOBILE_CONFIG = "mobileConfig";

	public static void setChannelName(String channelName) {
		PreferUtils.putString(CHANNEL_NAME, channelName);
	}

	public static void putYYHToken(String token) {
		PreferUtils.putString(YYH_TOKEN, token);
	}

	public static void putYYHUserId(String userId) {
		PreferUtils.putString(YYH_USER_ID, userId);
	}

	public static void putThirdUserId(String thirdUserId) {
		PreferUtils.putString(THIRD_USER_ID, thirdUserId);
	}

	/**
	 * "" until a mobile config has been stored.
	 */
	public static String getMobileConfig() {
		return PreferUtils.getString(MOBILE_CONFIG, "");
	}

	public static void setMobileConfig(String mobileConfig) {
		PreferUtils.putString(MOBILE_CONFIG, mobileConfig);
	}
}
