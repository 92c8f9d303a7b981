/*
 * Extends the login ids with the profile values, all kept as strings. getMoney returns the score
 * total, getBandName the nick and getBandImg the avatar. Each of these stays null until its setter
 * runs.
 */
package com.solmeria.model;

/**
 * A logged-in user (login, getUserProfile, loadUserProfile). The login reply carries no scores, nick
 * or avatar; the profile replies do.
 */
public class UserInfo extends SessionInfo {
	private String mMNumber;
	private String noZhongjiang;
	private String scores;
	private String nick;
	private String avatar;

	public String getMmNumber() {
		return mMNumber;
	}

	public void setMMNumber(String mMNumber) {
		this.mMNumber = mMNumber;
	}

	public void setNoZhongjiang(String noZhongjiang) {
		this.noZhongjiang = noZhongjiang;
	}

	public String getMoney() {
		return scores;
	}

	public void setScores(String scores) {
		this.scores = scores;
	}

	public String getBandName() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getBandImg() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
