/*
 * Both notice page addresses are built by appending a path to BASE_URL, which HttpRequest also
 * uses as its default base.
 */
package com.telmevia.sdk.base.util;

public class Constance {

	public static final String BASE_URL = "https://api.sdk-host.example/";

	public static final String transferNotice_init = BASE_URL + "view/notice/init.html";

	public static final String transferNotice_afterLogin = BASE_URL + "view/notice/afterLogin.html";
}
