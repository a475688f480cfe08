/*
 * Holds a failed payment's code and message for onPayFaildCallback.
 */
package com.telmevia.sdk.services.bean;

public class PayFaildInfo {

	public String code;
	public String msg;

	public PayFaildInfo(String code, String msg) {
		this.code = code;
		this.msg = msg;
	}
}
