/*
 * Holds a bound account as a bean; getType and getHeadUrl answer what setBandType and setHeadImage
 * stored, while the user id and nickname only have setters.
 */
package com.solmeria.model;

/**
 * A bound Weibo or QQ account (V4_UserBandList).
 */
public class BindAccount {
	private String bandType;
	private String userId;
	private String nickName;
	private String headImage;

	public String getType() {
		return bandType;
	}

	public void setBandType(String bandType) {
		this.bandType = bandType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadUrl() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}
}
