/*
 * Routes plugin results to JS through ExportJavaFunction.CallBackToJS, always naming JSBridge as
 * the target class and passing the method name and result unchanged.
 */
package eldetia.game.SDKPlugin;

import demo.JSBridge;

import eldetia.game.browser.ExportJavaFunction;

/**
 *
 * JsCallback 的默认实现：把结果回调给JS
 */
public final class JsCallbackHelper
{

	public static void defaultJsCallback(ISDKPlugin plugin, String Method, Object ret)
	{
		ExportJavaFunction.CallBackToJS(JSBridge.class, Method, ret);
	}

}
