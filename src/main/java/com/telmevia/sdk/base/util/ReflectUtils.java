package com.telmevia.sdk.base.util;

import android.util.Log;

import com.telmevia.sdk.base.myhttp.HttpResponseHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {

	private static final String TAG = "YYH_BASE";

	public static HttpResponseHandler constructHttpResponse(Object context, Class<?> resultCls, String methodName, String refreshMethod, String errorMethod) {
		return new HttpResponseHandler(context, resultCls, methodName, refreshMethod, errorMethod);
	}

	public static void invokeMethod(Object target, String name, Object arg, Class<?> cls) {
		invoke(target, name, new Object[]{arg}, new Class<?>[]{cls});
	}

	public static void invokeMethod(Object target, String name, Object a1, Object a2, Class<?> c1, Class<?> c2) {
		invoke(target, name, new Object[]{a1, a2}, new Class<?>[]{c1, c2});
	}

	private static void invoke(Object target, String name, Object[] args, Class<?>[] types) {
		// The method must be public and match the types exactly. Every failure, including an
		// argument of the wrong type or an exception thrown by the method, is only logged.
		try {
			Method method = target.getClass().getMethod(name, types);
			// Callers are often anonymous or package-private classes, whose public methods still
			// need this to be called from here.
			method.setAccessible(true);
			method.invoke(target, args);
		} catch (InvocationTargetException e) {
			Log.e(TAG, String.format("%s threw", name), e.getCause());
		} catch (Exception e) {
			Log.e(TAG, String.format("cannot invoke %s on %s", name, target), e);
		}
	}
}
