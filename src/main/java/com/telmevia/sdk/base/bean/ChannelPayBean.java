/*
 * Order data handed to a channel's pay call, built mostly through fluent setters that return this
 * so calls can chain. Getters treat unset fields in different ways: some turn null into an empty
 * string, others pass null through, and getMoney and getLevel write a "0" default back into the
 * field before returning. Callers must therefore null-check serviceId, serviceName, roleId,
 * roleName, cpOrderId and remarkInfo themselves.
 */
package com.telmevia.sdk.base.bean;

import com.telmevia.sdk.base.util.StringUtils;

public class ChannelPayBean {
	
	private String extend;   		 		 //扩展信息
	public String getExtend() { return extend; }
	/**
	 * Unlike the other setters this returns the text it stored, with null reported as an empty
	 * string while the field itself still keeps null.
	 */
	public String setExtend(String extend) {
		this.extend = extend;
		return extend == null ? "" : extend;
	}

	private String signature;        //签名串
	public String getSignature() { return signature == null ? "" : signature; }
	/**
	 * The signature, yyhOrderId and channelOther setters return void, so they cannot sit inside a
	 * setter chain.
	 */
	public void setSignature(String signature) { this.signature = signature; }

	private String yyhOrderId; 		//YYH订单号
	public String getYYHOrderId() { return yyhOrderId == null ? "" : yyhOrderId; }
	public void setYYHOrderId(String yyhOrderId) { this.yyhOrderId = yyhOrderId; }
	
	private String channelOther;     //渠道拓展字段
	public String getChannelOther() { return channelOther == null ? "" : channelOther; }
	public void setChannelOther(String channelOther) { this.channelOther = channelOther; }
	
	private String goodsId;      	 //商品ID
	public String getGoodsId() { return goodsId == null ? "" : goodsId; }
	public ChannelPayBean setGoodsId(String goodsId) {
		this.goodsId = goodsId;
		return this;
	}
	
	private String goodName;     	//商品名称
	public String getGoodName() { return goodName == null ? "" : goodName; }
	public ChannelPayBean setGoodName(String goodName) {
		this.goodName = goodName;
		return this;
	}
	
	private String goodDesc;     	//商品描述
	public String getGoodDesc() { return goodDesc == null ? "" : goodDesc; }
	public ChannelPayBean setGoodDesc(String goodDesc) { 
		this.goodDesc = goodDesc;  
		return this;
	}
	
	private String serviceId;   	 //充值区服ID
	
	public String getServiceId() { return serviceId; }
	public ChannelPayBean setServiceId(String serviceId) { 
		this.serviceId = serviceId;  
		return this;
	}

	private String serviceName;   	 //充值区服名称
	public String getServiceName() { return serviceName; }
	public ChannelPayBean setServiceName(String serviceName) {
		this.serviceName = serviceName;
		return this;
	}

	private String roleId;      	 //角色ID
	public String getRoleId() { return roleId; }
	public ChannelPayBean setRoleId(String roleId) {
		this.roleId = roleId;
		return this;
	} 

	private String roleName;    	 //角色名称
	public String getRoleName() { return roleName; }
	public ChannelPayBean setRoleName(String roleName) {
		this.roleName = roleName;
		return this;
	}
	
	private String money;            //充值金额（单位元）
	/**
	 * Mutates the field: after a null or empty read the bean holds "0", and the value returned is
	 * money passed through StringUtils.subZeroAndDot, not the raw string that was set.
	 */
	public String getMoney() {
		if (money == null || money.isEmpty())
		{
			money = "0";
		}
		return StringUtils.subZeroAndDot(money);
	}
	public ChannelPayBean setMoney(String money) { 
		this.money = money;  
		return this;
	}
	
	private String level;      		 //角色等级
	public String getLevel() {
		// Same write-back as getMoney: a null or empty level is stored as "0", and any other value
		// is returned unchanged.
		if (level == null || "".equals(level))
		{
			level = "0";
		}
		return level;
	}
	public ChannelPayBean setLevel(String level) { 
		this.level = level;  
		return this;
	}

	private String cpOrderId;        //cp订单号
	public String getCpOrderId() { return cpOrderId; }
	public ChannelPayBean setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
		return this;
	}

	private String remarkInfo; 		 //cp备注信息
	public String getRemarkInfo() {
		return remarkInfo;
	}
	public ChannelPayBean setRemarkInfo(String remarkInfo) {
		this.remarkInfo = remarkInfo;
		return this;
	}

	private String yyhGameId;  		 //YYH游戏ID
	public String getYYHGameId() { return yyhGameId == null ? "" : yyhGameId; }
	public ChannelPayBean setYYHGameId(String yyhGameId) {
		this.yyhGameId = yyhGameId;
		return this;
	}
}
