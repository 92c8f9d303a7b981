/*
 * Extends the topic bean with setters that only forward to BbsPost, plus instance factories for
 * its nested image, product and pinned-topic types. A caller fills a topic through the forwarding
 * setters and can create nested objects with newTopicImage, newTopicProduct and newTopTopic before
 * passing them to setImages or setProduct.
 */
package com.solmeria.model;

import java.util.List;

/**
 * The parser's name for a BBS topic (getTopicPage, getBbsTopics, getUserBbsTopics), with its
 * images, its product and, made by the last topic of a page, the pinned topics; the screens read
 * them as BbsPost and its nested types.
 */
public class BbsTopic extends BbsPost {
	/**
	 * Kept only in this subclass; BbsPost has no field of this name.
	 */
	private String picUrl;

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setId(String id) {
		super.setId(id);
	}

	public void setUserId(String userId) {
		super.setUserId(userId);
	}

	public void setNickname(String nickname) {
		super.setNickname(nickname);
	}

	public void setUserAvatar(String userAvatar) {
		super.setUserAvatar(userAvatar);
	}

	public void setTitle(String title) {
		super.setTitle(title);
	}

	public void setInfo(String info) {
		super.setInfo(info);
	}

	public void setAddTime(String addTime) {
		super.setAddTime(addTime);
	}

	public void setLastTime(String lastTime) {
		super.setLastTime(lastTime);
	}

	public void setLikeNum(String likeNum) {
		super.setLikeNum(likeNum);
	}

	public void setCommentNum(String commentNum) {
		super.setCommentNum(commentNum);
	}

	public void setIsLike(String isLike) {
		super.setIsLike(isLike);
	}

	/**
	 * Takes a raw List and hands it on unchecked, so its elements should be ImageItem, for example
	 * TopicImage, for readers of getImages.
	 */
	public void setImages(List images) {
		super.setImages(images);
	}

	public void setProduct(LinkedProduct product) {
		super.setProduct(product);
	}

	/**
	 * A plain constructor call: the nested classes are static, so the topic instance supplies no
	 * state to the new object.
	 */
	public TopicImage newTopicImage() {
		return new TopicImage();
	}

	public TopicProduct newTopicProduct() {
		return new TopicProduct();
	}

	public TopTopic newTopTopic() {
		return new TopTopic();
	}

	/**
	 * An indexed image plus the owner, topic, time, comment and status strings, which only have
	 * setters.
	 */
	public static class TopicImage extends BbsPost.IndexedImage {
		private String userId;
		private String topicId;
		private String addTime;
		private String commentId;
		private String status;

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public void setTopicId(String topicId) {
			this.topicId = topicId;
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
	 * A linked product plus item id, old price, volume and used flag, all set through setters
	 * only.
	 */
	public static class TopicProduct extends BbsPost.LinkedProduct {
		private String itemId;
		private String oldPrice;
		private String volume;
		private String isUsed;

		public void setItemId(String itemId) {
			this.itemId = itemId;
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

	public static class TopTopic extends BbsPost.PinnedTopic {
		private String addTime;

		public void setAddTime(String addTime) {
			this.addTime = addTime;
		}
	}
}
