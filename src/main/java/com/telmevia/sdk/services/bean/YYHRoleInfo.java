/*
 * Holds the game's role report: server, role, party, level, experience, creation time, VIP level
 * and power. The text fields are strings, the creation time is a long and the VIP level and power
 * are ints; the game fills them through setters.
 */
package com.telmevia.sdk.services.bean;

/**
 * The game's role report as it hands it to the SDK.
 */
public class YYHRoleInfo {

	private String serverName;
	private String serverId;
	private String roleName;
	private String roleId;
	private String partyId;
	private String partyName;
	/**
	 * The level is a string, unlike vipLevel and gameRolePower, which are ints.
	 */
	private String gameRoleLevel;
	private String attach;
	private String type;
	private String experience;
	private long roleCreateTime;
	private int vipLevel;
	private int gameRolePower;

	public String getServerName() { return serverName; }
	public void setServerName(String serverName) { this.serverName = serverName; }

	public String getServerId() { return serverId; }
	public void setServerId(String serverId) { this.serverId = serverId; }

	public String getRoleName() { return roleName; }
	public void setRoleName(String roleName) { this.roleName = roleName; }

	public String getRoleId() { return roleId; }
	public void setRoleId(String roleId) { this.roleId = roleId; }

	public void setPartyId(String partyId) { this.partyId = partyId; }

	public void setPartyName(String partyName) { this.partyName = partyName; }

	public String getGameRoleLevel() { return gameRoleLevel; }
	public void setGameRoleLevel(String gameRoleLevel) { this.gameRoleLevel = gameRoleLevel; }

	public String getAttach() { return attach; }
	public void setAttach(String attach) { this.attach = attach; }

	public String getType() { return type; }
	public void setType(String type) { this.type = type; }

	public void setExperience(String experience) { this.experience = experience; }

	public void setRoleCreateTime(long roleCreateTime) { this.roleCreateTime = roleCreateTime; }

	public void setVipLevel(int vipLevel) { this.vipLevel = vipLevel; }

	public void setGameRolePower(int gameRolePower) { this.gameRolePower = gameRolePower; }
}
