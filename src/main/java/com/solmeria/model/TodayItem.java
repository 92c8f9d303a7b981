/*
 * Holds one today-list product as strings set by the parser. getTitle and getName both return
 * title, and getImage and getImageUrl both return picUrl. Nothing is parsed, so price, volume and
 * discount stay text.
 */
package com.solmeria.model;

/**
 * A product of the today list (getTodayProducts); the list pages by getId, the IndexValue.
 */
public class TodayItem {
	private String likes;
	/**
	 * Height and width are stored as text, and nothing here converts them to numbers.
	 */
	private String height;
	private String width;
	private String todayId;
	private String classId;
	private String productId;
	private String itemId;
	private String title;
	private String picUrl;
	private String price;
	private String volume;
	private String couponPrice;
	private String couponRate;
	private String indexValue;
	private String couponEndTime;

	public String getShopName() {
		return likes;
	}

	public void setLikes(String likes) {
		this.likes = likes;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setTodayId(String todayId) {
		this.todayId = todayId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return title;
	}

	public String getDetailUrl() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return picUrl;
	}

	public String getImageUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * The sales count is the volume string, returned unconverted.
	 */
	public String getSaleCount() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public void setCouponPrice(String couponPrice) {
		this.couponPrice = couponPrice;
	}

	/**
	 * getDiscount returns couponRate as text; couponPrice and couponEndTime are stored beside it.
	 */
	public String getDiscount() {
		return couponRate;
	}

	public void setCouponRate(String couponRate) {
		this.couponRate = couponRate;
	}

	/**
	 * getId returns indexValue, not todayId or productId, so paging keys on indexValue rather than
	 * on the product.
	 */
	public String getId() {
		return indexValue;
	}

	public void setIndexValue(String indexValue) {
		this.indexValue = indexValue;
	}

	public void setCouponEndTime(String couponEndTime) {
		this.couponEndTime = couponEndTime;
	}
}
