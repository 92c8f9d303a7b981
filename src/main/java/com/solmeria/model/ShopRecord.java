/*
 * Holds one shop row as strings, with one getter and one setter per field, so the parser,
 * LocalDataStore and the screens all read back the values that were set. ShopBrief adds no
 * members, so a parsed album shop behaves exactly like this class.
 */
package com.solmeria.model;

/**
 * A shop row: a liked shop of LocalDataStore (_id, shopsid) or an album shop, which the parser fills as
 * ShopBrief (getShopBriefs, getShopsWithTop). Likes and taobaoShop's "sid" use the shop's Sid (getSid).
 * likeState and likeResult hold the like state and the last like result.
 */
public class ShopRecord {
	private String id;
	private String sid;
	private String indexValue;
	private String shopId;
	private String nick;
	private String title;
	/**
	 * The field is picPath but the getter is getPicUrl, so the setter and getter names do not
	 * match.
	 */
	private String picPath;
	private String sellerCreditScore;
	private String address;
	/**
	 * isTmall is read through getTmallFlag. It is a string, so callers compare its text rather
	 * than test a boolean.
	 */
	private String isTmall;
	/**
	 * likeState and likeResult are separate fields, so setting one never changes the other.
	 */
	private String likeState;
	private String likeResult;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getIndexValue() {
		return indexValue;
	}

	public void setIndexValue(String indexValue) {
		this.indexValue = indexValue;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPicUrl() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getSellerCreditScore() {
		return sellerCreditScore;
	}

	public void setSellerCreditScore(String sellerCreditScore) {
		this.sellerCreditScore = sellerCreditScore;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTmallFlag() {
		return isTmall;
	}

	public void setIsTmall(String isTmall) {
		this.isTmall = isTmall;
	}

	public String getLikeState() {
		return likeState;
	}

	public void setLikeState(String likeState) {
		this.likeState = likeState;
	}

	public String getLikeResult() {
		return likeResult;
	}

	public void setLikeResult(String likeResult) {
		this.likeResult = likeResult;
	}
}
