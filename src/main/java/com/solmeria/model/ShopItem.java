/*
 * Carries one shop as strings and is Serializable, so the user screens can put a whole instance in
 * a Bundle; the parser or LocalDataStore fills it through the setters. Several getters share a
 * field: getName and getShopName read nick; getUrl, getTaobaoUrl and getShopUrl read clickUrl;
 * getLevel and getStarLevel read sellerCreditScore. No value is parsed or checked here, so an
 * unset field reads as null.
 */
package com.solmeria.model;

import java.io.Serializable;

/**
 * A shop (getShopList, getShopsByUser) or a liked shop of LocalDataStore (_id, shopsid), which the
 * user screens pass on in a Bundle.
 */
public class ShopItem implements Serializable {
	/**
	 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding,
	 * removing or retyping a field changes it, and a form serialized with the old shape then fails
	 * to read.
	 */
	private String id;
	private String title;
	private String nick;
	private String clickUrl;
	private String webShopClickUrl;
	private String sellerCreditScore;
	private String status;
	private String smsStatus;
	private String shopType;
	private String picPath;
	private String indexValue;
	private String addTime;
	private String itemScore;
	private String serviceScore;
	private String deliveryScore;
	private String itemScore2;
	private String serviceScore2;
	private String deliveryScore2;
	private String bulletin;
	private String sid;
	private String cid;
	private String address;
	/**
	 * shopsId holds the liked-shop value from LocalDataStore's shopsid, and it is what getShopId
	 * returns, not id.
	 */
	private String shopsId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * getName and getShopName both return nick, not title; title is read only through getTitle.
	 */
	public String getName() {
		return nick;
	}

	public String getShopName() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	/**
	 * Three getters return clickUrl. webShopClickUrl is stored in its own field, and none of these
	 * three return it.
	 */
	public String getUrl() {
		return clickUrl;
	}

	public String getTaobaoUrl() {
		return clickUrl;
	}

	public String getShopUrl() {
		return clickUrl;
	}

	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	public void setWebShopClickUrl(String webShopClickUrl) {
		this.webShopClickUrl = webShopClickUrl;
	}

	public String getLevel() {
		return sellerCreditScore;
	}

	public String getStarLevel() {
		return sellerCreditScore;
	}

	public void setSellerCreditScore(String sellerCreditScore) {
		this.sellerCreditScore = sellerCreditScore;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSmsStatus(String smsStatus) {
		this.smsStatus = smsStatus;
	}

	public void setShopType(String shopType) {
		this.shopType = shopType;
	}

	public String getImageUrl() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public void setIndexValue(String indexValue) {
		this.indexValue = indexValue;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setItemScore(String itemScore) {
		this.itemScore = itemScore;
	}

	public void setServiceScore(String serviceScore) {
		this.serviceScore = serviceScore;
	}

	public void setDeliveryScore(String deliveryScore) {
		this.deliveryScore = deliveryScore;
	}

	public void setItemScore2(String itemScore2) {
		this.itemScore2 = itemScore2;
	}

	public void setServiceScore2(String serviceScore2) {
		this.serviceScore2 = serviceScore2;
	}

	public void setDeliveryScore2(String deliveryScore2) {
		this.deliveryScore2 = deliveryScore2;
	}

	public void setBulletin(String bulletin) {
		this.bulletin = bulletin;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getShopId() {
		return shopsId;
	}

	public void setShopsId(String shopsId) {
		this.shopsId = shopsId;
	}
}
