/*
 * Holds eight strings of an event, filled by setters; the id, title, shop icon URL, shop name and
 * picture URL have getters, and the picture URL is read back through getImageUrl rather than a
 * getter matching setPicUrl.
 */
package com.solmeria.model;

/**
 * An event of the events list (V4_OtherEventList).
 */
public class HuodongItem {
	private String id;
	private String showTime;
	private String title;
	private String indexValue;
	private String shopIconUrl;
	private String shopName;
	private String picUrl;
	private String published;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setIndexValue(String indexValue) {
		this.indexValue = indexValue;
	}

	public String getShopIconUrl() {
		return shopIconUrl;
	}

	public void setShopIconUrl(String shopIconUrl) {
		this.shopIconUrl = shopIconUrl;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	/**
	 * Returns the value setPicUrl stored, or null until that setter runs.
	 */
	public String getImageUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setPublished(String published) {
		this.published = published;
	}
}
