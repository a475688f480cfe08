/*
 * Carries a login failure's text to the game's onLoginFailed callback.
 */
package com.telmevia.sdk.services.bean;

public class LoginErrorMsg {

	private final String errorMsg;

	public LoginErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getErrorMsg() { return errorMsg; }
}
