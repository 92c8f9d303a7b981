/*
 * Holds one lucky-draw row as strings plus an optional DetailRecord, filled through setters and
 * read through getters whose names often differ from the field they return. Several fields have
 * more than one getter: id is returned by getId, getLotsId and getLuckyLotsId, and eventId by
 * getDetailId and getDetailKey. detail has two setters. A value written once therefore shows
 * through every alias, and renaming a field means checking all of them.
 */
package com.solmeria.model;

/**
 * A lucky draw: one of the user's prizes (getLotEventList), a recent winner (getLotteryDetail) or a draw
 * result (getProductByCode), whose getResultCode is the LotResult. claimStatus is the Done flag; the prize
 * screens set it once the prize is claimed.
 */
public class PrizeItem {
	private String id;
	private String condition;
	private String indexValue;
	private String picUrl;
	private String productId;
	private String userId;
	private String title;
	private String mMNumber;
	private String eventId;
	private String status;
	private String prizeType;
	private String prizeName;
	private String addTime;
	private String addIp;
	/**
	 * Public, so code may read or write it directly as well as through setDone and getClaimStatus,
	 * which touch this same field.
	 */
	public String claimStatus;
	private String doneTime;
	private String doneIp;
	private String addDate;
	private String successMark;
	private String lotResult;
	private DetailRecord detail;

	public String getId() {
		return id;
	}

	public String getLotsId() {
		return id;
	}

	public String getLuckyLotsId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Returns condition, the value given to setCondition; there is no separate description field.
	 */
	public String getPrizeDescription() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getIndexValue() {
		return indexValue;
	}

	public void setIndexValue(String indexValue) {
		this.indexValue = indexValue;
	}

	public String getImageUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Returns title, so the description a caller shows is whatever setTitle stored.
	 */
	public String getDescription() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Returns mMNumber, which is written only by setMMNumber.
	 */
	public String getNumber() {
		return mMNumber;
	}

	public void setMMNumber(String mMNumber) {
		this.mMNumber = mMNumber;
	}

	public String getDetailId() {
		return eventId;
	}

	public String getDetailKey() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPrizeType() {
		return prizeType;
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

	/**
	 * Returns addTime; addDate, doneTime, doneIp, addIp, status and userId are written but never
	 * read in this class.
	 */
	public String getTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setAddIp(String addIp) {
		this.addIp = addIp;
	}

	public String getClaimStatus() {
		return claimStatus;
	}

	public void setDone(String claimStatus) {
		this.claimStatus = claimStatus;
	}

	public void setDoneTime(String doneTime) {
		this.doneTime = doneTime;
	}

	public void setDoneIp(String doneIp) {
		this.doneIp = doneIp;
	}

	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}

	/**
	 * Returns successMark, which setSuccessMark writes; it is null for rows filled without it.
	 */
	public String getClaimInfo() {
		return successMark;
	}

	public void setSuccessMark(String successMark) {
		this.successMark = successMark;
	}

	/**
	 * Returns lotResult, which is null until setLotResult runs.
	 */
	public String getResultCode() {
		return lotResult;
	}

	public void setLotResult(String lotResult) {
		this.lotResult = lotResult;
	}

	public DetailRecord getDetail() {
		return detail;
	}

	public void setDetail(DetailRecord detail) {
		this.detail = detail;
	}

	/**
	 * Does the same as setDetail. Either setter replaces the one DetailRecord that getDetail
	 * returns, and the last call wins.
	 */
	public void setDetailRecord(DetailRecord detail) {
		this.detail = detail;
	}
}
