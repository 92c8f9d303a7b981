package com.solmeria.model;

/**
 * A shop row: a liked shop of LocalDataStore (_id, shopsid) or an album shop, which the parser fills as
 * ShopBrief (getShopBriefs, getShopsWithTop). Likes and taobaoShop's "sid" use the shop's Sid, so getShopId
 * gives the Sid. guestName and roomNumber hold the like state and the last like result.
 */
public class ReservationRecord {
	private String id;
	private String sid;
	private String indexValue;
	private String shopId;
	private String nick;
	private String title;
	private String picPath;
	private String sellerCreditScore;
	private String address;
	private String isTmall;
	private String guestName;
	private String roomNumber;

	public String getCheckInDate() {
		return id;
	}

	public void setCheckInDate(String id) {
		this.id = id;
	}

	public String getChildren() {
		return sid;
	}

	public String getShopId() {
		return sid;
	}

	public void setChildren(String sid) {
		this.sid = sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getCheckOutDate() {
		return indexValue;
	}

	public void setIndexValue(String indexValue) {
		this.indexValue = indexValue;
	}

	public String getAdults() {
		return shopId;
	}

	public String getId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getRoomType() {
		return nick;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getSpecialRequests() {
		return title;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getConfirmationCode() {
		return picPath;
	}

	public String getPicUrl() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getStatus() {
		return sellerCreditScore;
	}

	public String getTypeId() {
		return sellerCreditScore;
	}

	public void setSellerCreditScore(String sellerCreditScore) {
		this.sellerCreditScore = sellerCreditScore;
	}

	public String getBookedBy() {
		return address;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getNotes() {
		return isTmall;
	}

	public String getTmallFlag() {
		return isTmall;
	}

	public void setIsTmall(String isTmall) {
		this.isTmall = isTmall;
	}

	public String getGuestName() {
		return guestName;
	}

	public void setGuestName(String guestName) {
		this.guestName = guestName;
	}

	public String getRoomNumber() {
		return roomNumber;
	}

	public void setRoomNumber(String roomNumber) {
		this.roomNumber = roomNumber;
	}
}
