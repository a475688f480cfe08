/*
 * Holds one login answer. Setters return this so calls chain; every string getter gives "" for
 * null, and age, an int, reads 0 when never set.
 */
package com.telmevia.sdk.base.bean;

/**
 * A channel's login answer. Unset strings come back as "", because they are sent on to the SDK
 * server as they are.
 */
public class ChannelLoginResult {

	private String userId;
	private String token;
	/**
	 * username, pi, remark, idCard, channelToken and appId have no setter in this class, so their
	 * getters give "" unless the field is filled some other way.
	 */
	private String username;
	private int age;
	private String birthday;
	private String pi;
	private String remark;
	private String idCard;
	private String channelToken;
	private String appId;

	/**
	 * YYHSDK hands this value and getToken to the game unchanged.
	 */
	public String getUserId() { return userId == null ? "" : userId; }
	public ChannelLoginResult setUserId(String userId) {
		this.userId = userId;
		return this;
	}

	public String getToken() { return token == null ? "" : token; }
	public ChannelLoginResult setToken(String token) {
		this.token = token;
		return this;
	}

	public String getUsername() { return username == null ? "" : username; }

	public int getAge() { return age; }
	public ChannelLoginResult setAge(int age) {
		this.age = age;
		return this;
	}

	public String getBirthday() { return birthday == null ? "" : birthday; }
	public ChannelLoginResult setBirthday(String birthday) {
		this.birthday = birthday;
		return this;
	}

	public String getPi() { return pi == null ? "" : pi; }

	public String getRemark() { return remark == null ? "" : remark; }

	public String getIdCard() { return idCard == null ? "" : idCard; }

	public String getChannelToken() { return channelToken == null ? "" : channelToken; }

	public String getAppId() { return appId == null ? "" : appId; }
}
