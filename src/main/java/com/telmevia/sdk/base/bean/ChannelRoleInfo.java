package com.telmevia.sdk.base.bean;

/**
 * Carries one role report from YYHSDK.syncInfo to the manager, with setters that return this for
 * chaining. All seven fields are strings, and the getters return them as stored, null included,
 * unlike the "" defaults of the login and pay beans. YYHSDK fills it from YYHRoleInfo, mapping
 * server id and name to service id and name, and gameRoleLevel to level.
 */
public class ChannelRoleInfo {

	private String roleId;       // 角色ID
	private String roleName;     // 角色名称
	private String serviceId;    // 区服ID
	private String serviceName;  // 区服名称
	private String level;        // 角色等级
	private String attach;       // 扩展信息
	private String type;         // 上报类型

	public String getRoleId() { return roleId; }
	public ChannelRoleInfo setRoleId(String roleId) {
		this.roleId = roleId;
		return this;
	}

	public String getRoleName() { return roleName; }
	public ChannelRoleInfo setRoleName(String roleName) {
		this.roleName = roleName;
		return this;
	}

	public String getServiceId() { return serviceId; }
	public ChannelRoleInfo setServiceId(String serviceId) {
		this.serviceId = serviceId;
		return this;
	}

	public String getServiceName() { return serviceName; }
	public ChannelRoleInfo setServiceName(String serviceName) {
		this.serviceName = serviceName;
		return this;
	}

	public String getLevel() { return level; }
	public ChannelRoleInfo setLevel(String level) {
		this.level = level;
		return this;
	}

	public String getAttach() { return attach; }
	public ChannelRoleInfo setAttach(String attach) {
		this.attach = attach;
		return this;
	}

	public String getType() { return type; }
	public ChannelRoleInfo setType(String type) {
		this.type = type;
		return this;
	}
}
