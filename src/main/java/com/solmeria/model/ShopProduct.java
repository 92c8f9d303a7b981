/*
 * Stores one liked-shop product as strings set by the parser. Of these, only picUrl is read back,
 * through getStartDate, the ContractRecord-style getter the screens call.
 */
package com.solmeria.model;

/**
 * The parser's name for a product of a liked shop (getShopsWithTop); the screens read it as
 * ContractRecord, whose getStartDate is the picture.
 */
public class ShopProduct extends ContractRecord {
	private String id;
	private String sid;
	private String productId;
	private String indexValue;
	private String picUrl;
	private String title;
	private String volume;

	public void setId(String id) {
		this.id = id;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setIndexValue(String indexValue) {
		this.indexValue = indexValue;
	}

	/**
	 * Returns the picture URL under the ContractRecord-style name the screens call; an unset
	 * picture reads as null.
	 */
	public String getStartDate() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}
}
