/*
 * Holds one recent winner as plain strings, set one field at a time. getUserNumber and getUserNo
 * both read mMNumber, so the two names always return the same value.
 */
package com.solmeria.model;

/**
 * A recent winner of an event; the parser fills it as LastUser (getTodayDone).
 */
public class WinnerInfo {
	/**
	 * Written only by setMMNumber. Besides prizeName, it is the only field this class lets a
	 * caller read back.
	 */
	private String mMNumber;
	private String prizeName;
	private String prizeType;
	private String userId;
	private String addDate;
	private String productId;
	private String addTime;

	public String getUserNumber() {
		return mMNumber;
	}

	public String getUserNo() {
		return mMNumber;
	}

	public void setMMNumber(String mMNumber) {
		this.mMNumber = mMNumber;
	}

	public String getPrizeName() {
		return prizeName;
	}

	public void setPrizeName(String prizeName) {
		this.prizeName = prizeName;
	}

	public void setPrizeType(String prizeType) {
		this.prizeType = prizeType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
}
