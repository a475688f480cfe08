package com.telmevia.sdk.base.bean;

public class YYHInitBean extends BaseResult {

	private Data data;

	/**
	 * An answer without data reads as no switch, no type and no mobile config.
	 */
	public Data getData() { return data == null ? new Data() : data; }
	public void setData(Data data) { this.data = data; }

	public static class Data {
		private boolean switchFlag;     // 是否打开通知页
		private String switchType;      // init / afterLogin
		private String mobileConfig;    // 手机号配置

		public boolean isSwitchFlag() { return switchFlag; }
		public void setSwitchFlag(boolean switchFlag) { this.switchFlag = switchFlag; }

		public String getSwitchType() { return switchType == null ? "" : switchType; }
		public void setSwitchType(String switchType) { this.switchType = switchType; }

		public String getMobileConfig() { return mobileConfig == null ? "" : mobileConfig; }
		public void setMobileConfig(String mobileConfig) { this.mobileConfig = mobileConfig; }
	}
}
