/*
 * Parallels ICallBack2Juefeng for the channel side. Here onInitSuccess carries an app id and
 * onSwitchAccount delivers a fresh login result, and there are no splash or recharge reports.
 */
package com.telmevia.sdk.base.inter;

import com.telmevia.sdk.base.bean.ChannelLoginResult;
import com.telmevia.sdk.base.bean.ChannelPayResult;

/**
 * What a channel implementation reports back to the manager.
 */
public interface ICallBack2Manager {

	void onInitSuccess(String appId);

	void onInitFail(String msg);

	void onLoginSuccess(ChannelLoginResult loginResult);

	void onLoginFail(String msg);

	void onPaySuccess(ChannelPayResult result);

	void onPayFailure(String code, String msg);

	void onLogout();

	void onExit();

	void onCancelExit();

	void onSwitchAccount(ChannelLoginResult loginResult);
}
