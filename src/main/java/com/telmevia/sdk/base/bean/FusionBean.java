/*
 * Response bean that adds a token, a free-form data value and two nested RealnameInfo records to
 * BaseResult, with getters that supply empty defaults in place of null.
 */
package com.telmevia.sdk.base.bean;

import java.util.Calendar;

public class FusionBean extends BaseResult {

	private String token;
	private Object data;
	public Object getData() {
		// Null data comes back as an empty string; setData accepts only strings even though the
		// field is typed Object.
		return data == null ? "" : data;
	}
	public void setData(String data) {
		this.data = data;
	}

	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}

	private RealnameInfo realNameInfo;
	public RealnameInfo getRealNameInfo() {
		// Creates the empty record once and keeps it, so later calls return the same instance and
		// changes to it persist.
		if (realNameInfo == null)
		{
			realNameInfo = new RealnameInfo();
		}
		return realNameInfo;
	}
	public void setRealNameInfo(RealnameInfo realNameInfo) {
		this.realNameInfo = realNameInfo;
	}

	private RealnameInfo thirdData;
	public RealnameInfo getThirdData() {
		// By contrast this builds a fresh empty record on each call without storing it, so edits
		// made to that default are lost.
		return thirdData == null ? new RealnameInfo() : thirdData;
	}
	public void setThirdData(RealnameInfo thirdData) {
		this.thirdData = thirdData;
	}

	public static class RealnameInfo {

		public String signature;   // 签名
		public String ts;          // 时间戳
		public String isAdult;     // 成年人
		public String thirdUserId; // 三方userId
		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}

		public int age = 0;        // 年龄

		public String birthday;
		public String getBirthday() {
			if (birthday == null)
			{
				// Without a stored birthday one is made from age: the current year minus age,
				// followed by "0101", so age 20 gives the year twenty before the current one plus
				// "0101"; the result is then kept in the field.
				int year = Calendar.getInstance().get(Calendar.YEAR);
				birthday = String.format("%s%s", year - age, "0101");
			}
			return birthday;
		}

		public String getSignature() { return signature == null ? "" : signature; }
		public void setSignature(String signature) { this.signature = signature; }

		public String getTs() { return ts == null ? "" : ts; }
		public void setTs(String ts) { this.ts = ts; }

		public String getIsAdult() { return isAdult; }
		public void setIsAdult(String isAdult) { this.isAdult = isAdult; }

		public String getThirdUserId() { return thirdUserId == null ? "" : thirdUserId; }
		public void setThirdUserId(String thirdUserId) { this.thirdUserId = thirdUserId; }

		public int getAge() {
			return age;
		}

		public void setAge(int age) {
			this.age = age;
		}
	}
}
