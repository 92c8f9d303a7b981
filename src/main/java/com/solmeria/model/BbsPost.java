/*
 * Holds a topic as a serializable bean, with nested serializable types for its images, its linked
 * product and pinned topics. Every field is a string or a list, written and read through a
 * matching setter and getter, so a subclass that fills it only has to call setters. Because the
 * images and the product are held by reference, Java serialization of a topic writes them too,
 * which needs the nested types to be Serializable as well, or writing a topic would fail.
 */
package com.solmeria.model;

import java.io.Serializable;
import java.util.List;

/**
 * A BBS topic as the feed, My BBS and the topic detail read it: lastTime is the last reply time
 * (the feed's cursor), isLike the liked flag ("0" not liked), images the images and product the
 * linked product. The parser fills it as BbsTopic.
 */
public class BbsPost implements Serializable {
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
	/**
	 * setImages keeps the caller's reference, so later changes to that list show here.
	 */
	private List<ImageItem> images;
	/**
	 * Stays null until setProduct runs, so readers must handle a topic whose product was never
	 * set.
	 */
	private LinkedProduct product;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public String getLikeNum() {
		return likeNum;
	}

	public void setLikeNum(String likeNum) {
		this.likeNum = likeNum;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public String getIsLike() {
		return isLike;
	}

	public void setIsLike(String isLike) {
		this.isLike = isLike;
	}

	public List<ImageItem> getImages() {
		return images;
	}

	public void setImages(List<ImageItem> images) {
		this.images = images;
	}

	public LinkedProduct getProduct() {
		return product;
	}

	public void setProduct(LinkedProduct product) {
		this.product = product;
	}

	/**
	 * An image of a topic: picUrl is its address.
	 */
	public static class ImageItem implements Serializable {
		/**
		 * The only state of the base image type; ImageInfo adds nothing and IndexedImage adds
		 * index and id on top.
		 */
		private String picUrl;

		public String getPicUrl() {
			return picUrl;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}
	}

	/**
	 * An image of a topic, as My BBS names it.
	 */
	public static class ImageInfo extends ImageItem {
	}

	/**
	 * An image of a topic as the photo viewer reads it: index is its position in the topic (the
	 * view id), id its id.
	 */
	public static class IndexedImage extends ImageInfo {
		/**
		 * Kept as a string, so a caller using it as a view id has to parse it.
		 */
		private String index;
		/**
		 * Separate from picUrl; two images with the same address can still differ here.
		 */
		private String id;

		public String getIndex() {
			return index;
		}

		public void setIndex(String index) {
			this.index = index;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
	}

	/**
	 * The product linked to a topic; getId is its id ("0" for none).
	 */
	public static class ProductInfo implements Serializable {
		/**
		 * Returned by both getProductId and getId, so the two names always agree.
		 */
		private String productId;
		private String title;
		private String picUrl;
		private String price;

		public String getProductId() {
			return productId;
		}

		/**
		 * Same value as getProductId, under the name the readers call.
		 */
		public String getId() {
			return productId;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}

		/**
		 * Answers title, which is written through setTitle.
		 */
		public String getName() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		/**
		 * Answers picUrl, set through setPicUrl.
		 */
		public String getImageUrl() {
			return picUrl;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}

		/**
		 * Price stays a string; no parsing or formatting happens here.
		 */
		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}
	}

	/**
	 * The product linked to a topic as the feed reads it (product id "0" for none).
	 */
	public static class LinkedProduct extends ProductInfo {
	}

	/**
	 * A pinned topic, with its id and title.
	 */
	public static class PinnedTopic implements Serializable {
		/**
		 * Only the id and title are kept; BbsTopic.TopTopic adds the add time.
		 */
		private String id;
		private String title;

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
	}
}
