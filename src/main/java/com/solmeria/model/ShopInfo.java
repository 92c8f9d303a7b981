/*
 * Holds one shop's detail values as plain strings. The parser fills them through the setters, and
 * the detail screens read them through getters whose names differ from the setter names. Several
 * fields back two getters each, so one setter call changes what both readers return. Nothing here
 * parses, checks or defaults a value, so an unset field reads as null.
 */
package com.solmeria.model;

/**
 * The shop of the detail page. title holds the shop's Nick; itemScore2, serviceScore2 and
 * deliveryScore2 are the rates against the industry. The detail pages pass ShopId, Sid and the shop
 * picture on to taobaoShop as "id", "sid" and "pic_url".
 */
public class ShopInfo {
	/**
	 * The only public field, so code can read or write the Nick directly as well as through
	 * getTitle, getShopName and setNick.
	 */
	public String title;
	private String shopId;
	private String sid;
	private String picPath;
	private String clickUrl;
	private String address;
	private String sellerCreditScore;
	private String itemScore;
	private String serviceScore;
	private String deliveryScore;
	private String isTmall;
	/**
	 * The three *2 fields hold the industry-relative rates and are kept apart from the plain
	 * itemScore, serviceScore and deliveryScore above, so setting one group never changes the
	 * other.
	 */
	private String itemScore2;
	private String serviceScore2;
	private String deliveryScore2;

	public String getTitle() {
		return title;
	}

	public String getShopName() {
		return title;
	}

	/**
	 * The setter name follows the parser's Nick key, while the value lands in title and comes back
	 * from getTitle and getShopName.
	 */
	public void setNick(String title) {
		this.title = title;
	}

	public String getShareTitle() {
		return shopId;
	}

	public String getCity() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getProductCode() {
		return sid;
	}

	public String getArea() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getShopId() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getRegion() {
		return clickUrl;
	}

	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIconKey() {
		return sellerCreditScore;
	}

	public String getLevel() {
		return sellerCreditScore;
	}

	public void setSellerCreditScore(String sellerCreditScore) {
		this.sellerCreditScore = sellerCreditScore;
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

	public String getIconValue() {
		return isTmall;
	}

	public void setIsTmall(String isTmall) {
		this.isTmall = isTmall;
	}

	/**
	 * getDesPercent and getDescRate both return itemScore2. The service pair (getTaiduPercent,
	 * getAttitudeRate) and the delivery pair (getSuduPercent, getSpeedRate) share their fields the
	 * same way.
	 */
	public String getDesPercent() {
		return itemScore2;
	}

	public String getDescRate() {
		return itemScore2;
	}

	public void setItemScore2(String itemScore2) {
		this.itemScore2 = itemScore2;
	}

	public String getTaiduPercent() {
		return serviceScore2;
	}

	public String getAttitudeRate() {
		return serviceScore2;
	}

	public void setServiceScore2(String serviceScore2) {
		this.serviceScore2 = serviceScore2;
	}

	public String getSuduPercent() {
		return deliveryScore2;
	}

	public String getSpeedRate() {
		return deliveryScore2;
	}

	public void setDeliveryScore2(String deliveryScore2) {
		this.deliveryScore2 = deliveryScore2;
	}
}
