package com.telmevia.sdk.services.bean;

import com.telmevia.sdk.base.bean.BaseResult;

/**
 * The SDK server's answer to an order: the SDK order id, the channel's pay signature and the
 * channel account the order is paid from.
 */
public class CreatOrderInfo extends BaseResult {

	private String orderId;
	private String sign;
	private String accountId;

	public String getOrderId() { return orderId; }

	public String getSign() { return sign; }

	public String getAccountId() { return accountId; }
}
