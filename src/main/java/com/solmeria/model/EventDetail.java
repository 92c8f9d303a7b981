/*
 * Holds an event in twenty-one private fields written through setSlotN setters and read back
 * through getSlotN getters and named aliases that return the same field. Slots 13 to 16, 18 and 19
 * have setters only, and slot 21 is read only through getShopType. description starts as "", so
 * until setSlot4 runs it is never null.
 */
package com.solmeria.model;

/**
 * A free-trial event in numbered slots (Lot_EventInfo, Lot_EventList, Lot_LastLuckyLots): 1 Id, 2
 * Price, 3 OldPrice, 4 Title, 5 Volume, 6 UsedCount, 7 AccountCount, 8 Pic_Url, 9 ProductId, 10
 * Sid, 11 ShopName, 12 ShopScreditScore, 13 FavShopUrl, 14 FavProductUrl, 15 TaskCount, 16
 * AddTime, 17 IndexValue, 18 TargetCount, 19 ViewCount, 20 Published, 21 IsTmall.
 * ProdfreeJiangInfo reads it by name, and takes a description other than "" as the sign that the
 * event was loaded. The parser fills it as DetailRecord.
 */
public class EventDetail {
	private String id;
	private String price;
	private String oldPrice;
	/**
	 * Public, so a subclass or reader may write it directly, bypassing setSlot4; DetailRecord's
	 * override of setSlot4 keeps its desc copy in step only on the setter path.
	 */
	public String description = "";
	private String volume;
	private String usedCount;
	private String accountCount;
	private String picUrl;
	private String productId;
	private String sid;
	private String shopName;
	private String shopCreditScore;
	private String favShopUrl;
	private String favProductUrl;
	private String taskCount;
	private String addTime;
	private String indexValue;
	private String targetCount;
	private String viewCount;
	private String published;
	private String isTmall;

	/**
	 * Slot 1 has no named getter here; DetailRecord reads it as getId.
	 */
	public String getSlot1() {
		return id;
	}

	public void setSlot1(String id) {
		this.id = id;
	}

	public String getSlot2() {
		return price;
	}

	/**
	 * Alias of getSlot2; both return price.
	 */
	public String getPrice() {
		return price;
	}

	public void setSlot2(String price) {
		this.price = price;
	}

	public String getSlot3() {
		return oldPrice;
	}

	public String getOldPrice() {
		return oldPrice;
	}

	public void setSlot3(String oldPrice) {
		this.oldPrice = oldPrice;
	}

	public String getSlot4() {
		return description;
	}

	/**
	 * getSlot4, getDescription and getProductTitle all return description, so a value set through
	 * setSlot4 or the public field shows under all three.
	 */
	public String getDescription() {
		return description;
	}

	public String getProductTitle() {
		return description;
	}

	/**
	 * DetailRecord overrides this to copy the value into desc as well.
	 */
	public void setSlot4(String description) {
		this.description = description;
	}

	public String getSlot5() {
		return volume;
	}

	public String getSumCount() {
		return volume;
	}

	public void setSlot5(String volume) {
		this.volume = volume;
	}

	/**
	 * Slot 6 has no named alias here; DetailRecord reads it as getTakenCount and getSoldCount.
	 */
	public String getSlot6() {
		return usedCount;
	}

	public void setSlot6(String usedCount) {
		this.usedCount = usedCount;
	}

	public String getSlot7() {
		return accountCount;
	}

	public String getUserCount() {
		return accountCount;
	}

	public void setSlot7(String accountCount) {
		this.accountCount = accountCount;
	}

	public String getSlot8() {
		return picUrl;
	}

	public String getImageUrl() {
		return picUrl;
	}

	public void setSlot8(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getSlot9() {
		return productId;
	}

	public String getProductId() {
		return productId;
	}

	public void setSlot9(String productId) {
		this.productId = productId;
	}

	public String getSlot10() {
		return sid;
	}

	public String getSid() {
		return sid;
	}

	public void setSlot10(String sid) {
		this.sid = sid;
	}

	public String getSlot11() {
		return shopName;
	}

	public String getShopName() {
		return shopName;
	}

	public String getSellerName() {
		return shopName;
	}

	public void setSlot11(String shopName) {
		this.shopName = shopName;
	}

	public String getSlot12() {
		return shopCreditScore;
	}

	public String getShopCreditScore() {
		return shopCreditScore;
	}

	public void setSlot12(String shopCreditScore) {
		this.shopCreditScore = shopCreditScore;
	}

	/**
	 * Slots 13 to 16 only have setters, so their values are stored but never returned by this
	 * class.
	 */
	public void setSlot13(String favShopUrl) {
		this.favShopUrl = favShopUrl;
	}

	public void setSlot14(String favProductUrl) {
		this.favProductUrl = favProductUrl;
	}

	public void setSlot15(String taskCount) {
		this.taskCount = taskCount;
	}

	public void setSlot16(String addTime) {
		this.addTime = addTime;
	}

	public String getSlot17() {
		return indexValue;
	}

	public void setSlot17(String indexValue) {
		this.indexValue = indexValue;
	}

	/**
	 * Slots 18 and 19, like 13 to 16, have setters only.
	 */
	public void setSlot18(String targetCount) {
		this.targetCount = targetCount;
	}

	public void setSlot19(String viewCount) {
		this.viewCount = viewCount;
	}

	/**
	 * DetailRecord reads this slot as getState.
	 */
	public String getSlot20() {
		return published;
	}

	public void setSlot20(String published) {
		this.published = published;
	}

	/**
	 * The only getter of slot 21; there is no getSlot21.
	 */
	public String getShopType() {
		return isTmall;
	}

	public void setSlot21(String isTmall) {
		this.isTmall = isTmall;
	}
}
