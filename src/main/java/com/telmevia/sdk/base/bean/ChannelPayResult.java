/*
 * Only the order id can be read back. The other four fields have chained setters but no getters,
 * and getOrderId turns null into "", which YYHSDK passes into PaySuccessInfo.
 */
package com.telmevia.sdk.base.bean;

/**
 * A channel's pay answer, for a notice only; it does not mark an order delivered.
 */
public class ChannelPayResult {

	private String orderId;
	private String roleId;
	private String serviceId;
	private String goodName;
	private String goodDesc;

	public String getOrderId() { return orderId == null ? "" : orderId; }
	public ChannelPayResult setOrderId(String orderId) {
		this.orderId = orderId;
		return this;
	}

	public ChannelPayResult setRoleId(String roleId) {
		this.roleId = roleId;
		return this;
	}

	public ChannelPayResult setServiceId(String serviceId) {
		this.serviceId = serviceId;
		return this;
	}

	public ChannelPayResult setGoodName(String goodName) {
		this.goodName = goodName;
		return this;
	}

	public ChannelPayResult setGoodDesc(String goodDesc) {
		this.goodDesc = goodDesc;
		return this;
	}
}
