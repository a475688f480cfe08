package com.telmevia.sdk.base.myhttp;

import java.lang.reflect.Proxy;

public class ProxyUtils {

	private static HttpApi httpProxy;

	/**
	 * One proxy serves every call; HttpProxyInvocation turns each into a request.
	 */
	public static synchronized HttpApi getHttpProxy() {
		if (httpProxy == null) {
			httpProxy = (HttpApi) Proxy.newProxyInstance(HttpApi.class.getClassLoader(),
					new Class<?>[]{HttpApi.class}, new HttpProxyInvocation());
		}
		return httpProxy;
	}
}
