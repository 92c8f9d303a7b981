/*
 * Holds one topic with its author, counts, linked product, images and comments. The parser fills
 * it, and the screens read it through CatalogEntry-named getters mapped onto the topic fields. The
 * nested Comment, CommentImage, Reply and CommentProduct types, made through the new* factories,
 * do the same for comment-level data. Which list a setItemList call fills depends only on the
 * argument's static type.
 */
package com.solmeria.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The parser's name for a topic with its comments (getTopicDetailInfo); the screens read it as
 * CatalogEntry. The parser hands the topic images to setItemList as an ArrayList and the comments as a List.
 */
public class TopicDetail extends CatalogEntry {
	private String id;
	private String userId;
	private String nickname;
	private String userAvatar;
	private String title;
	private String info;
	private String addTime;
	private String lastTime;
	private String likeNum;
	private String commentNum;
	private String isLike;
	private BbsPost.LinkedProduct product;
	private List images;
	private List comments;

	/**
	 * getCode returns the topic id, getName the author's user id, getSummary the nickname and
	 * getCategory the avatar.
	 */
	public String getCode() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSummary() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getCategory() {
		return userAvatar;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	/**
	 * The topic text maps onto the getters: getBrand returns the title and getColor the body info.
	 */
	public String getBrand() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getColor() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * getSize and getMaterial return the add time and the last time as set, unparsed.
	 */
	public String getSize() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getMaterial() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	/**
	 * getOrigin and getWarranty return the like and comment counts as text, and getBarcode returns
	 * the isLike flag as text.
	 */
	public String getOrigin() {
		return likeNum;
	}

	public void setLikeNum(String likeNum) {
		this.likeNum = likeNum;
	}

	public String getWarranty() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public String getBarcode() {
		return isLike;
	}

	public void setIsLike(String isLike) {
		this.isLike = isLike;
	}

	/**
	 * The linked product is a BbsPost.LinkedProduct reference returned through getSchedule; unset
	 * means null.
	 */
	public BbsPost.LinkedProduct getSchedule() {
		return product;
	}

	public void setProduct(BbsPost.LinkedProduct product) {
		this.product = product;
	}

	public List getItems() {
		return images;
	}

	/**
	 * Java picks this overload whenever the argument's static type is ArrayList, so it fills
	 * images. A List-typed argument goes to the overload below and fills comments instead.
	 */
	public void setItemList(ArrayList images) {
		this.images = images;
	}

	public List getTags() {
		return comments;
	}

	/**
	 * Receives any List not statically typed as ArrayList and stores it as the comments that
	 * getTags returns.
	 */
	public void setItemList(List comments) {
		this.comments = comments;
	}

	/**
	 * These factories let the parser build nested instances through a TopicDetail it already
	 * holds; each call returns a new empty object.
	 */
	public Comment newComment() {
		return new Comment();
	}

	public CommentImage newCommentImage() {
		return new CommentImage();
	}

	public Reply newReply() {
		return new Reply();
	}

	public CommentProduct newCommentProduct() {
		return new CommentProduct();
	}

	public static class Comment extends CatalogEntry.Metadata {
	}

	/**
	 * A comment picture; only its URL can be read back, through getColor.
	 */
	public static class CommentImage extends Dimensions implements Serializable {
		private String id;
		private String userId;
		private String topicId;
		private String picUrl;
		private String addTime;
		private String commentId;
		private String status;

		public void setId(String id) {
			this.id = id;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public void setTopicId(String topicId) {
			this.topicId = topicId;
		}

		public String getColor() {
			return picUrl;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}

		public void setAddTime(String addTime) {
			this.addTime = addTime;
		}

		public void setCommentId(String commentId) {
			this.commentId = commentId;
		}

		public void setStatus(String status) {
			this.status = status;
		}
	}

	/**
	 * A reply read through Caption-style getters: getTitle gives the user id, getSubtitle the nick
	 * and getCaption the add time.
	 */
	public static class Reply extends Caption implements Serializable {
		private String userId;
		private String userNick;
		private String info;
		private String addTime;

		public String getTitle() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getSubtitle() {
			return userNick;
		}

		public void setUserNick(String userNick) {
			this.userNick = userNick;
		}

		public String getImageUrl() {
			return info;
		}

		public void setInfo(String info) {
			this.info = info;
		}

		public String getCaption() {
			return addTime;
		}

		public void setAddTime(String addTime) {
			this.addTime = addTime;
		}
	}

	/**
	 * A comment's product read through Inventory-style getters: getLeadTime gives the product id,
	 * getMaxOrder the title, getPriceTier the picture URL and getStockCount the price, all as
	 * text.
	 */
	public static class CommentProduct extends Inventory implements Serializable {
		private String productId;
		private String itemId;
		private String title;
		private String picUrl;
		private String price;
		private String oldPrice;
		private String volume;
		private String isUsed;

		public String getLeadTime() {
			return productId;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}

		public void setItemId(String itemId) {
			this.itemId = itemId;
		}

		public String getMaxOrder() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getPriceTier() {
			return picUrl;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}

		public String getStockCount() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setOldPrice(String oldPrice) {
			this.oldPrice = oldPrice;
		}

		public void setVolume(String volume) {
			this.volume = volume;
		}

		public void setIsUsed(String isUsed) {
			this.isUsed = isUsed;
		}
	}
}
