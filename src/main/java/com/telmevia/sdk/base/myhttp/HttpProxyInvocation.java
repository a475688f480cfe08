/*
 * Turns calls on a dynamic-proxy interface into asynchronous xutils HTTP requests. invoke reads
 * the method's HttpRequest annotation for URL, verb, argument names, result class and callback
 * method names, builds RequestParams, and hands them to x.http() with an HttpResponseHandler that
 * later calls back into args[0] by reflection. Every proxied method must carry that annotation.
 * The returned object is a placeholder; results arrive only through the callback.
 */
package com.telmevia.sdk.base.myhttp;

import android.util.Log;

import com.telmevia.sdk.base.util.ReflectUtils;
import com.telmevia.sdk.base.util.SecurityUtils;
import com.telmevia.sdk.base.util.SystemUtils;
import com.telmevia.sdk.base.util.YileUtil;
import com.google.gson.Gson;
import com.telmevia.sdk.base.xutils.http.RequestParams;
import com.telmevia.sdk.base.xutils.x;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class HttpProxyInvocation implements InvocationHandler {

	@Override
	public Object invoke(Object o, Method method, Object[] args) throws Throwable {
		String[] arguments = method.getAnnotation(HttpRequest.class).arguments();
		Class<?> resultCls = method.getAnnotation(HttpRequest.class).resultClass();
		String refreshMethod = method.getAnnotation(HttpRequest.class).refreshMethod();
		String baseURL = method.getAnnotation(HttpRequest.class).baseURL();
		String refreshErrorMethod = method.getAnnotation(HttpRequest.class).reFreshErrorMethod();
		String httpMethod = method.getAnnotation(HttpRequest.class).method();
		String urlMethod = method.getAnnotation(HttpRequest.class).urlMethod();

		// baseURL and urlMethod are joined with no separator, so one of them must supply the
		// slash.
		String postUrl = String.format("%s%s", baseURL, urlMethod);
		// generic post/get: args = (callback, url, paramMap, refreshMethod, errorMethod)
		if ("post".equals(method.getName()))
		{
			// Here the refresh and error method names come from args[3] and args[4] rather than
			// the annotation; a null becomes the text "null".
			HttpResponseHandler response = ReflectUtils.constructHttpResponse(args[0], resultCls, method.getName(), String.valueOf(args[3]), String.valueOf(args[4]));
			x.http().post(getRequestBodyByUrl(args), response);
		}
		else if ("get".equals(method.getName()))
		{
			HttpResponseHandler response = ReflectUtils.constructHttpResponse(args[0], resultCls, method.getName(), String.valueOf(args[3]), String.valueOf(args[4]));
			x.http().get(getRequestBodyByUrl(args), response);
		}
		else
		{
			// Annotated calls take both callback method names from the annotation.
			HttpResponseHandler response = ReflectUtils.constructHttpResponse(args[0], resultCls, method.getName(), refreshMethod, refreshErrorMethod);
			if ("post".equals(httpMethod))
			{
				x.http().post(getRequestBody(arguments, args, postUrl), response);
			}
			else
			{
				x.http().get(getRequestBody(arguments, args, postUrl), response);
			}
		}

		return new Object();
	}

	private RequestParams getRequestBodyByUrl(Object[] args)
	{
		// Each map entry is added as a body parameter against the URL in args[1]; annotation
		// settings such as baseURL play no part.
		Map<String,Object> newMap=(Map<String,Object>) args[2];
		RequestParams requestParams = new RequestParams(String.valueOf(args[1]));
		for (String key:newMap.keySet()) {
			requestParams.addBodyParameter(key,newMap.get(key));
		}
		return requestParams;
	}
	
	private RequestParams getRequestBody(String[] arguments, Object[] args, String postUrl) {
		logRequest(arguments, args, postUrl);
		RequestParams requestParams = new RequestParams(postUrl);
		if (arguments.length != 0) {
			for (int i = 0; i < arguments.length; i++) {
				// Arguments match by position: annotation name i pairs with args[i + 1], skipping
				// the callback target in args[0]; each value must be non-null because toString is
				// called on it.
				requestParams.addBodyParameter(arguments[i], args[i + 1].toString());
			}

			// Base64-encoded device identifiers are appended to every request with at least one
			// named argument, except those whose URL contains the config or init paths.
			if (!postUrl.contains("packageConfig/getConfigInfo") && !postUrl.contains("mix/init"))
			{
				requestParams.addBodyParameter("jfuuid", SecurityUtils.encodeBase64String(YileUtil.getUUID2()));
				requestParams.addBodyParameter("androidId", SecurityUtils.encodeBase64String(YileUtil.getAndroidId()));
				requestParams.addBodyParameter("macAddress", SecurityUtils.encodeBase64String(YileUtil.getMacAddress()));
				requestParams.addBodyParameter("device", SecurityUtils.encodeBase64String(SystemUtils.getDeviceInfo()));
				requestParams.addBodyParameter("serialNumber", SecurityUtils.encodeBase64String(YileUtil.getSerialNumber()));
				requestParams.addBodyParameter("imei", SecurityUtils.encodeBase64String(YileUtil.getUniqueID(x.app())));
				requestParams.addBodyParameter("iccid_code", SecurityUtils.encodeBase64String(YileUtil.getUniqueID(x.app())));
			}
		}
		return requestParams;
	}

	private void logRequest(String[] arguments, Object[] args, String postUrl)
	{
	    Map<String, Object> map = new HashMap<>();
	    map.put("baseUrl", postUrl);
		// The log shows the raw argument values under the YYH_BASE tag.
		for (int i = 0; i < arguments.length; i++) {
			map.put(arguments[i], args[i + 1]);
		}

	    Log.d("YYH_BASE", String.format("request = %s", new Gson().toJson(map)));
    }
}
