/*
 * Holds the paid order's id for onPaySuccessCallback.
 */
package com.telmevia.sdk.services.bean;

public class PaySuccessInfo {

	public String orderId;

	public PaySuccessInfo(String orderId) {
		this.orderId = orderId;
	}
}
