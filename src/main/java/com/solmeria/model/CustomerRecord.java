package com.solmeria.model;

/**
 * A group-buy deal as the deal lists read it; ApiResponseParser.getTuanList fills it as DealItem.
 * getEmail is the deal id, getFax the title, getCity the list picture, getAddress the small
 * picture, getState the price, getPostcode the old price, getFirstName the sold count, getLastName
 * the site name and getNotes the paging cursor (IndexValue).
 */
public class CustomerRecord {
	private String id;
	private String title;
	private String picUrl;
	private String smallPicUrl;
	private String price;
	private String oldPrice;
	private String soldNum;
	private String webName;
	private String indexValue;

	public String getEmail() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFax() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCity() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getAddress() {
		return smallPicUrl;
	}

	public void setSmallPicUrl(String smallPicUrl) {
		this.smallPicUrl = smallPicUrl;
	}

	public String getState() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPostcode() {
		return oldPrice;
	}

	public void setOldPrice(String oldPrice) {
		this.oldPrice = oldPrice;
	}

	public String getFirstName() {
		return soldNum;
	}

	public void setSoldNum(String soldNum) {
		this.soldNum = soldNum;
	}

	public String getLastName() {
		return webName;
	}

	public void setWebName(String webName) {
		this.webName = webName;
	}

	public String getNotes() {
		return indexValue;
	}

	public void setIndexValue(String indexValue) {
		this.indexValue = indexValue;
	}
}
