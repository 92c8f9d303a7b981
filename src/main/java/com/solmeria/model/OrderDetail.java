/*
 * Holds fifteen strings of a product, filled through setters and read through getters named for
 * what the screens show: getImageUrl returns what setPicUrl stored, getSaleCount the volume and
 * getCommentCount the comments. It is Serializable and every field is a String, so the whole
 * object can be written with Java serialization.
 */
package com.solmeria.model;

import java.io.Serializable;

/**
 * Product info of the detail page (ApiResponseParser.getProductDetailData) and of a local-deal product
 * (getTcProducts). PushProductActivity and PushDataLoader read imageUrl and id directly.
 */
public class OrderDetail implements Serializable {
	private String likes;
	private String title;
	/**
	 * Public, so code can read or write the picture URL directly, bypassing setPicUrl; both paths
	 * reach this one field.
	 */
	public String imageUrl;
	private String oldPrice;
	/**
	 * Prices are kept as strings, so comparing or adding them needs parsing by the caller.
	 */
	private String price;
	/**
	 * Public like imageUrl; setProductId, getProductId and direct access all touch this one field.
	 */
	public String id;
	private String indexValue;
	private String volume;
	private String comments;
	private String promotionPrice;
	private String nick;
	private String productionDate;
	private String priceUpDown;
	private String couponRate;
	private String orderString;

	public void setLikes(String likes) {
		this.likes = likes;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Same value as getTitle, for callers that ask for a name.
	 */
	public String getName() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setPicUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getOldPrice() {
		return oldPrice;
	}

	public void setOldPrice(String oldPrice) {
		this.oldPrice = oldPrice;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getProductId() {
		return id;
	}

	public void setProductId(String id) {
		this.id = id;
	}

	public void setIndexValue(String indexValue) {
		this.indexValue = indexValue;
	}

	public String getSaleCount() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public String getCommentCount() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setPromotionPrice(String promotionPrice) {
		this.promotionPrice = promotionPrice;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setProductionDate(String productionDate) {
		this.productionDate = productionDate;
	}

	public void setPriceUpDown(String priceUpDown) {
		this.priceUpDown = priceUpDown;
	}

	public void setCouponRate(String couponRate) {
		this.couponRate = couponRate;
	}

	public void setOrderString(String orderString) {
		this.orderString = orderString;
	}
}
