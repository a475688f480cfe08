/*
 * Two callbacks, onCallBackAppIdEnd and onCallBackAppIdEr, each given a message; CallBackManager
 * stores one instance.
 */
package com.telmevia.sdk.base.inter;

public interface CallYYHApplicationListener {

	void onCallBackAppIdEnd(String msg);

	void onCallBackAppIdEr(String msg);
}
