package com.telmevia.sdk.base.util;

public class Constance {

	/**
	 * Plain http, so the JVM's http.proxyHost/http.proxyPort settings can send it elsewhere.
	 */
	public static final String BASE_URL = "http://api.sdk-host.example/";

	public static final String transferNotice_init = BASE_URL + "view/notice/init.html";

	public static final String transferNotice_afterLogin = BASE_URL + "view/notice/afterLogin.html";
}
