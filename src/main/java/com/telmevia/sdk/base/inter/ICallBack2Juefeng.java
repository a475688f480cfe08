package com.telmevia.sdk.base.inter;

import com.telmevia.sdk.base.bean.ChannelLoginResult;
import com.telmevia.sdk.base.bean.ChannelPayResult;

/**
 * What the manager reports to the SDK facade, which hands it on to the game.
 */
public interface ICallBack2Juefeng {

	void onInitSuccess();

	void onInitFail(String msg);

	void onLoginSuccess(ChannelLoginResult loginResult);

	void onLoginFail(String msg);

	void onPaySuccess(ChannelPayResult result);

	void onPayFailure(String code, String msg);

	void onLogout();

	void onExit();

	void onCancelExit();

	void onSplashEnd();

	void openRechargePage();
}
