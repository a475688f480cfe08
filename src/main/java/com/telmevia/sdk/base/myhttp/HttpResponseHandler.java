/*
 * Receives an xutils string response and routes it back to the requesting object by reflection:
 * answers go to refreshMethod, and failures go to errorMethod with a numeric code and a message.
 * For a non-String result class the body is parsed as JSON with "code" and "msg", deserialized
 * with Gson into resultCls and delivered; bodies it cannot classify are delivered as raw text.
 */
package com.telmevia.sdk.base.myhttp;

import android.util.Log;

import com.telmevia.sdk.base.util.ReflectUtils;
import com.google.gson.Gson;
import com.telmevia.sdk.base.xutils.common.Callback;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpResponseHandler implements Callback.CommonCallback<String> {
	
	private static final String OPCODE = "code";
	
	private static final String REASON = "msg";
	
	 private static final int HTTP_SUCCESS =1;
	
	private Class<?> resultCls;

	private Object context;
	private String refreshMethod;
	private String errorMethod;
	private String methodName;

	/**
	 * Kept in a field so the catch block can report the code that was read; it stays 0 if parsing
	 * failed first.
	 */
	private int opcode;
	
	private Gson mGson;

	private String mReason;

	public HttpResponseHandler(Object context, Class<?> resultCls, String methodName, String refreshMethod, String errorMethod) {
		this.context = context;
		this.resultCls = resultCls;
		this.refreshMethod = refreshMethod;
		this.errorMethod = errorMethod;
		this.methodName = methodName;
		mGson = new Gson();
	}

	@Override
	public void onSuccess(String responseText) {
		if (resultCls == String.class) {

			Log.d("YYH_BASE", String.format("%s response: %s", this.methodName, responseText));

			ReflectUtils.invokeMethod(context, refreshMethod, responseText, resultCls);

		} else {
			try {
				JSONObject response = new JSONObject(responseText);
				opcode = response.getInt(OPCODE);
				mReason = response.getString(REASON);
				Log.d("YYH_BASE", String.format("%s response: %s", this.methodName, response.toString()));

				switch (opcode) {
				case HTTP_SUCCESS:

					Log.d("YYH_BASE", String.format("context = %s, refreshMethod = %s, resultCls = %s", context.getClass().getSimpleName(), refreshMethod, resultCls.getSimpleName()));

					Object bean = mGson.fromJson(response.toString(), resultCls);
					ReflectUtils.invokeMethod(context, refreshMethod, bean, resultCls);

					break;
				// Codes 0 and 900 to 907 take the same path as success, so the refresh method
				// receives them and must check the code itself.
				case 0:
				case 900:
				case 901:
				case 902:
				case 903:
				case 904:
				case 905:
				case 906:
				case 907:

					Object faildBean = mGson.fromJson(response.toString(), resultCls);
					ReflectUtils.invokeMethod(context, refreshMethod, faildBean, resultCls);

					break;
				default:
					// Any other code becomes a JSONException so that it reaches the raw-text
					// branch below.
					throw new JSONException(response.getString(REASON));
				}
			} catch (Exception e) {

				// Bad JSON, missing keys and unknown codes send the raw body to refreshMethod as a
				// String; any other exception, such as a Gson mapping error, goes to errorMethod.
				if (e instanceof JSONException) {
					ReflectUtils.invokeMethod(context, refreshMethod, responseText, resultCls);
					e.printStackTrace();
				} else {
					ReflectUtils.invokeMethod(context, errorMethod, opcode, e.getMessage(), Integer.class, String.class);
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onError(Throwable throwable, boolean isOnCallback) {
		throwable.printStackTrace();

		Log.d("YYH_BASE", String.format("throwable = %s", throwable.toString()));

		// ConnectException is a SocketException subclass, so it is tested first to get its own
		// message; both share code 456, and anything else gets 444.
		if (throwable instanceof ConnectException) {
			ReflectUtils.invokeMethod(context, errorMethod, 456, "与服务器请求失败，请重试", Integer.class, String.class);
		} else {
			if (throwable instanceof SocketTimeoutException || throwable instanceof SocketException) {
				ReflectUtils.invokeMethod(context, errorMethod, 456, "连接超时，请稍后重试", Integer.class, String.class);
			} else {
				ReflectUtils.invokeMethod(context, errorMethod, 444, "网络连接不可用", Integer.class, String.class);
			}
		}
	}

	@Override
	public void onCancelled(Callback.CancelledException e) {
		
	}

	@Override
	public void onFinished() {
		
	}
}
