package com.telmevia.sdk.base.bean;

import java.util.Map;

/**
 * The channel's init data: the channel parameters, and an "action" when the launch starts an
 * activity.
 */
public class InitBean extends BaseResult {

	private Map<String, String> data;

	public Map<String, String> getData() { return data; }
	public void setData(Map<String, String> data) { this.data = data; }
}
