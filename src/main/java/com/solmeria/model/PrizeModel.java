/*
 * Stores one winner's fields as strings, but only three can be read back: getUserNo returns
 * mMNumber, getPrizeName returns prizeName and getTime returns addTime. eventId, userId, prizeType
 * and addDate are written but never read here.
 */
package com.solmeria.model;

/**
 * A winner of an event (getLotteryRecords, getTodayDone).
 */
public class PrizeModel {
	private String eventId;
	private String mMNumber;
	private String userId;
	private String prizeType;
	private String prizeName;
	private String addDate;
	private String addTime;

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getUserNo() {
		return mMNumber;
	}

	public void setMMNumber(String mMNumber) {
		this.mMNumber = mMNumber;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPrizeType(String prizeType) {
		this.prizeType = prizeType;
	}

	public String getPrizeName() {
		return prizeName;
	}

	public void setPrizeName(String prizeName) {
		this.prizeName = prizeName;
	}

	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}

	/**
	 * Returns addTime, not addDate, so a date-only value set through setAddDate never reaches a
	 * reader of this getter.
	 */
	public String getTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
}
