package com.telmevia.sdk.base.util;

import android.util.Base64;

import java.nio.charset.Charset;

public class SecurityUtils {

	/**
	 * Base64 of the UTF-8 bytes on one line. Null gives "".
	 */
	public static String encodeBase64String(String str) {
		if (str == null) {
			return "";
		}
		return Base64.encodeToString(str.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
	}
}
