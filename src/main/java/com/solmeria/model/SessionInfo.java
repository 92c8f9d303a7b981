/*
 * Plain holder for the two login ids. Each id has two getters that read the same field, so one
 * setUserId or setSid call feeds both readers.
 */
package com.solmeria.model;

/**
 * The ids a login returns, as the push screens store them.
 */
public class SessionInfo {
	private String userId;
	private String sid;

	public String getUserId() {
		return userId;
	}

	public String getRole() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSid() {
		return sid;
	}

	public String getUserName() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}
}
