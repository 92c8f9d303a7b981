package com.solmeria.model;

import java.util.List;

/**
 * The parser's name for a BBS topic (getTopicPage, getBbsTopics, getUserBbsTopics), with its
 * images, its product and, made by the last topic of a page, the pinned topics; the screens read
 * them as BookingEntry and its nested types.
 */
public class BbsTopic extends BookingEntry {
	private String picUrl;

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setId(String id) {
		setBookingRef(id);
	}

	public void setUserId(String userId) {
		setGuestName(userId);
	}

	public void setNickname(String nickname) {
		setRoomType(nickname);
	}

	public void setUserAvatar(String userAvatar) {
		setCheckIn(userAvatar);
	}

	public void setTitle(String title) {
		setCheckOut(title);
	}

	public void setInfo(String info) {
		setNights(info);
	}

	public void setAddTime(String addTime) {
		setCurrency(addTime);
	}

	public void setLastTime(String lastTime) {
		setPaymentStatus(lastTime);
	}

	public void setLikeNum(String likeNum) {
		setNotes(likeNum);
	}

	public void setCommentNum(String commentNum) {
		setSource(commentNum);
	}

	public void setIsLike(String isLike) {
		setChannel(isLike);
	}

	public void setImages(List images) {
		setRooms(images);
	}

	public void setProduct(Options product) {
		setOptions(product);
	}

	public TopicImage newTopicImage() {
		return new TopicImage();
	}

	public TopicProduct newTopicProduct() {
		return new TopicProduct();
	}

	public TopTopic newTopTopic() {
		return new TopTopic();
	}

	public static class TopicImage extends BookingEntry.Dimensions {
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

	public static class TopicProduct extends BookingEntry.Options {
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

	public static class TopTopic extends BookingEntry.Address {
		private String addTime;

		public void setAddTime(String addTime) {
			this.addTime = addTime;
		}
	}
}
