/*
 * Adds phone, payout account name and number, alert flag, two times, a count and an ip to the
 * fields of UserInfo. Every value is kept as the String it was set to, so count and the times are
 * never parsed or checked here.
 */
package com.solmeria.model;

/**
 * The profile reply of getUserProfile and loadUserProfile.
 */
public class UserProfile extends UserInfo {
	private String phone;
	private String alipayName;
	private String alipayAccount;
	private String alertFlag;
	private String addTime;
	private String lastTime;
	/**
	 * A number held as text; nothing in this class converts it.
	 */
	private String count;
	private String ip;

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setAlipayName(String alipayName) {
		this.alipayName = alipayName;
	}

	public void setAlipayAccount(String alipayAccount) {
		this.alipayAccount = alipayAccount;
	}

	public void setAlertFlag(String alertFlag) {
		this.alertFlag = alertFlag;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}
}
