/*
 * Holds a product as a serializable bean whose fields are each written by a setter named after the
 * field. Seven fields are read through getSlotN getters, some also through named aliases; the rest
 * have setters only. The image list is raw, so any List is accepted and its elements pass
 * unchecked.
 */
package com.solmeria.model;

import java.io.Serializable;
import java.util.List;

/**
 * A product of the liked, viewed and keyword-search lists and of a pushed product. The lists read
 * it in numbered slots: 1 Comments, 4 ProductId, 6 Title, 7 Pic_Url, 8 Price, 10 IndexValue (the
 * paging cursor) and 16 Volume. A failed favourite-search reply gives one record whose title is
 * "2".
 */
public class ExtendedRecord implements Serializable {
	private String comments;
	private String productId;
	private String title;
	private String picUrl;
	private String price;
	private String indexValue;
	private String volume;
	private String promotionPrice;
	private String likes;
	private String height;
	private String width;
	private String itemId;
	private String approveStatus;
	private String delistTime;
	private String num;
	private String nick;
	private String sellerCreditScore;
	private String couponEndTime;
	private String couponRate;
	private String lastTime;
	/**
	 * A serialized record also writes this list, so its implementation and elements need to be
	 * Serializable too, or writing the record throws NotSerializableException.
	 */
	private List imageList;

	public String getSlot1() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getSlot4() {
		return productId;
	}

	/**
	 * Same value as getSlot4; both return productId.
	 */
	public String getId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getSlot6() {
		return title;
	}

	/**
	 * Returns title, the same value as getSlot6, so the failed-search record also answers "2"
	 * here.
	 */
	public String getDesc() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSlot7() {
		return picUrl;
	}

	/**
	 * getSlot7, getPic and getImageUrl all return picUrl.
	 */
	public String getPic() {
		return picUrl;
	}

	public String getImageUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getSlot8() {
		return price;
	}

	/**
	 * Same value as getSlot8, left as an unparsed string.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * Only the slot getter reads indexValue; there is no named alias.
	 */
	public String getSlot10() {
		return indexValue;
	}

	public void setIndexValue(String indexValue) {
		this.indexValue = indexValue;
	}

	/**
	 * Slot 16 has no named alias; getSlot16 is its only reader.
	 */
	public String getSlot16() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	/**
	 * From here on the fields only have setters, so values stored through them are not read back
	 * by this class.
	 */
	public void setPromotionPrice(String promotionPrice) {
		this.promotionPrice = promotionPrice;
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

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setApproveStatus(String approveStatus) {
		this.approveStatus = approveStatus;
	}

	public void setDelistTime(String delistTime) {
		this.delistTime = delistTime;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setSellerCreditScore(String sellerCreditScore) {
		this.sellerCreditScore = sellerCreditScore;
	}

	public void setCouponEndTime(String couponEndTime) {
		this.couponEndTime = couponEndTime;
	}

	public void setCouponRate(String couponRate) {
		this.couponRate = couponRate;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public void setImageList(List imageList) {
		this.imageList = imageList;
	}
}
