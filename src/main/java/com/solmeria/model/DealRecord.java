/*
 * Holds one deal row as a mutable bean with a getter and setter for every field; all values,
 * prices and counts included, stay strings, so no number is parsed or checked here.
 */
package com.solmeria.model;

/**
 * A group-buy deal as the deal lists read it; ApiResponseParser.getTuanList fills it as DealItem.
 * picUrl is the list picture, soldNum the sold count, webName the site name and indexValue the
 * paging cursor.
 */
public class DealRecord {
	private String id;
	private String title;
	private String picUrl;
	/**
	 * Separate from picUrl; both may be set, and the getters return each unchanged.
	 */
	private String smallPicUrl;
	/**
	 * Kept as text, so comparing prices needs parsing by the caller.
	 */
	private String price;
	private String oldPrice;
	/**
	 * A string, so a count such as "1200" is shown as given, without formatting.
	 */
	private String soldNum;
	private String webName;
	private String indexValue;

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

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getSmallPicUrl() {
		return smallPicUrl;
	}

	public void setSmallPicUrl(String smallPicUrl) {
		this.smallPicUrl = smallPicUrl;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOldPrice() {
		return oldPrice;
	}

	public void setOldPrice(String oldPrice) {
		this.oldPrice = oldPrice;
	}

	public String getSoldNum() {
		return soldNum;
	}

	public void setSoldNum(String soldNum) {
		this.soldNum = soldNum;
	}

	public String getWebName() {
		return webName;
	}

	public void setWebName(String webName) {
		this.webName = webName;
	}

	public String getIndexValue() {
		return indexValue;
	}

	public void setIndexValue(String indexValue) {
		this.indexValue = indexValue;
	}
}
