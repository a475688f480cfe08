package com.telmevia.sdk.services.bean;

/**
 * The SDK's login answer to the game: the SDK user id and its token.
 */
public class LogincallBack {

	public String userId;
	public String token;
}
