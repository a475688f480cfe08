package com.telmevia.sdk.base.bean;

/**
 * The part every SDK server answer carries. Gson reads a numeric code as its text, so code 1 is
 * "1".
 */
public class BaseResult {

	private String code;
	private String msg;

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }

	public String getMsg() { return msg; }
	public void setMsg(String msg) { this.msg = msg; }
}
