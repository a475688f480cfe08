package com.telmevia.sdk.base.util;

public class StringUtils {

	/**
	 * Drops the trailing zeros of a decimal and then a trailing dot: "6.00" gives "6", "6.50"
	 * gives "6.5". A number without a dot is returned as it is, so "60" stays "60".
	 */
	public static String subZeroAndDot(String s) {
		if (s.indexOf(".") > 0) {
			s = s.replaceAll("0+$", "");
			s = s.replaceAll("\\.$", "");
		}
		return s;
	}
}
