/*
 * Holds four strings, a user name, a password hash, a last-login value and a session token, each
 * through a plain getter and setter with no validation or formatting.
 */
package com.solmeria.model;

/**
 * One scan-history row of LocalDataStore.getZxingCodes: _id, code, product name, time.
 */
public class LoginRecord {
	private String username;
	/**
	 * Held and returned exactly as set; no hashing happens in this class.
	 */
	private String passwordHash;
	private String lastLogin;
	private String sessionToken;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPasswordHash() {
		return passwordHash;
	}

	public void setPasswordHash(String passwordHash) {
		this.passwordHash = passwordHash;
	}

	public String getLastLogin() {
		return lastLogin;
	}

	public void setLastLogin(String lastLogin) {
		this.lastLogin = lastLogin;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}
}
