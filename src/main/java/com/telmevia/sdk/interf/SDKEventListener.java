/*
 * Callbacks the SDK makes to the game for init, the splash, login and account switches, logout,
 * payment, exit and order creation; the game supplies one implementation and reacts to each event
 * as it comes.
 */
package com.telmevia.sdk.interf;

import com.telmevia.sdk.services.bean.CreatOrderInfo;
import com.telmevia.sdk.services.bean.LoginErrorMsg;
import com.telmevia.sdk.services.bean.LogincallBack;
import com.telmevia.sdk.services.bean.PayFaildInfo;
import com.telmevia.sdk.services.bean.PaySuccessInfo;

/**
 * What the SDK tells the game.
 */
public interface SDKEventListener {

	void onInitSuccess(String msg, boolean success);

	void onInitFaild(String msg);

	void onSplashEnd();

	void onLoginSuccess(LogincallBack loginResult);

	void onSwitchAccountSuccess(LogincallBack loginResult);

	/**
	 * A login failure reaches the game only as a text message, with no error code.
	 */
	void onLoginFailed(LoginErrorMsg errorMsg);

	void onLogoutLogin();

	void onPayFaildCallback(PayFaildInfo payFaildInfo);

	void onPaySuccessCallback(PaySuccessInfo paySuccessInfo);

	void onGameSwitchAccount();

	void onExit(String msg);

	void onCancleExit(String msg);

	void onCreatedOrder(CreatOrderInfo orderInfo);
}
