/*
 * Holds the game's order details as plain strings: the goods, the price, the server and role that
 * pay, the level and VIP, a remark and the game's own order id. The game sets each one, and the
 * SDK reads most of them back through getters.
 */
package com.telmevia.sdk.services.bean;

/**
 * The game's order as it hands it to the SDK.
 */
public class YYHOrderInfo {

	private String level;
	private String goodsId;
	private String goodsName;
	private String goodsDes;
	private String price;          // 金额（元）
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	private String vip;
	private String remark;
	/**
	 * The game's own order id, kept apart from the SDK order id that CreatOrderInfo returns.
	 */
	private String cpOrderId;

	public String getLevel() { return level; }
	public void setLevel(String level) { this.level = level; }

	public String getGoodsId() { return goodsId; }
	public void setGoodsId(String goodsId) { this.goodsId = goodsId; }

	public String getGoodsName() { return goodsName; }
	public void setGoodsName(String goodsName) { this.goodsName = goodsName; }

	public String getGoodsDes() { return goodsDes; }
	public void setGoodsDes(String goodsDes) { this.goodsDes = goodsDes; }

	public String getPrice() { return price; }
	/**
	 * The price stays a string, so its format is whatever the game sets; nothing here parses or
	 * checks it.
	 */
	public void setPrice(String price) { this.price = price; }

	public String getServerId() { return serverId; }
	public void setServerId(String serverId) { this.serverId = serverId; }

	public String getServerName() { return serverName; }
	public void setServerName(String serverName) { this.serverName = serverName; }

	public String getRoleId() { return roleId; }
	public void setRoleId(String roleId) { this.roleId = roleId; }

	public String getRoleName() { return roleName; }
	public void setRoleName(String roleName) { this.roleName = roleName; }

	public void setVip(String vip) { this.vip = vip; }

	public String getRemark() { return remark; }
	public void setRemark(String remark) { this.remark = remark; }

	public String getCpOrderId() { return cpOrderId; }
	public void setCpOrderId(String cpOrderId) { this.cpOrderId = cpOrderId; }
}
