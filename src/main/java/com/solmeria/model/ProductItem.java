/*
 * Extends Product with eighteen more strings, most of them write-only here. The readable ones are
 * getSortValue (orderString), getDiscount (couponRate), getShippingFlag (isUsed), getLikeState and
 * getLikeResult. Everything Product holds, including the card type and its aliases, is inherited
 * unchanged.
 */
package com.solmeria.model;

/**
 * A product of the album, favourite and search lists; ApiResponseParser fills it as ProductItem
 * (getProductList, getProductListPage) or FindEntry (getOrderedProducts, getProductInfoByIdList,
 * searchProducts). The search lists page by getSortValue, the OrderString. likeState and likeResult hold the
 * like state of the row and the last like result.
 */
public class ProductItem extends Product {
	private String likes;
	private String height;
	private String width;
	private String topId;
	private String classId;
	private String itemId;
	private String addTime;
	private String status;
	private String pubTime;
	private String orderString;
	private String oldPrice;
	private String priceUpDown;
	private String couponRate;
	private String comments;
	private String productionDate;
	private String isUsed;
	/**
	 * likeState and likeResult are set separately; nothing in this class keeps them consistent
	 * with each other.
	 */
	private String likeState;
	private String likeResult;

	public void setLikes(String likes) {
		this.likes = likes;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setTopId(String topId) {
		this.topId = topId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setPubTime(String pubTime) {
		this.pubTime = pubTime;
	}

	/**
	 * Returns orderString, which only setOrderString writes; it is null for items filled without
	 * it.
	 */
	public String getSortValue() {
		return orderString;
	}

	public void setOrderString(String orderString) {
		this.orderString = orderString;
	}

	public void setOldPrice(String oldPrice) {
		this.oldPrice = oldPrice;
	}

	public void setPriceUpDown(String priceUpDown) {
		this.priceUpDown = priceUpDown;
	}

	/**
	 * Returns couponRate, not a computed discount; the string comes back as stored.
	 */
	public String getDiscount() {
		return couponRate;
	}

	public void setCouponRate(String couponRate) {
		this.couponRate = couponRate;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setProductionDate(String productionDate) {
		this.productionDate = productionDate;
	}

	/**
	 * Returns isUsed, the value given to setIsUsed.
	 */
	public String getShippingFlag() {
		return isUsed;
	}

	public void setIsUsed(String isUsed) {
		this.isUsed = isUsed;
	}

	public String getLikeState() {
		return likeState;
	}

	/**
	 * Overwrites the row's like state without touching likeResult.
	 */
	public void setLikeState(String likeState) {
		this.likeState = likeState;
	}

	public String getLikeResult() {
		return likeResult;
	}

	public void setLikeResult(String likeResult) {
		this.likeResult = likeResult;
	}

	/**
	 * Writes likeResult, the same field as setLikeResult.
	 */
	public void setActionResult(String likeResult) {
		this.likeResult = likeResult;
	}
}
