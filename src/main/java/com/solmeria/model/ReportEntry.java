/*
 * Holds a comment row's strings plus two nested objects: the topic (Footer) and the comment
 * replied to (Summary). Fields are set through setters named after them but read through getters
 * with unrelated names; for example, getCreatedDate returns userNick and getRegion returns
 * toUserId. Readers must therefore go by the field. createFooter returns the stored simpleTopic,
 * the same object as getHeader, and builds nothing new.
 */
package com.solmeria.model;

/**
 * A comment of the user or a reply to the user, as the My-BBS lists read it; the parser fills it as
 * CommentNotice (getCommentNotices, getReplyNotices). The lists page by getStatus, the addtime.
 */
public class ReportEntry {
	private String id;
	private String topicId;
	private String commentId;
	private String userId;
	private String userNick;
	private String userAvatar;
	private String toUserId;
	private String toUserNick;
	private String toUserAvatar;
	private String info;
	private String floor;
	private String addTime;
	private String hasImages;
	private Footer simpleTopic;
	private Summary simpleComment;

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Returns topicId; getSubtitle likewise returns commentId.
	 */
	public String getTitle() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getSubtitle() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	/**
	 * Returns userId.
	 */
	public String getAuthor() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCreatedDate() {
		return userNick;
	}

	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}

	/**
	 * Returns userAvatar.
	 */
	public String getPeriod() {
		return userAvatar;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public String getRegion() {
		return toUserId;
	}

	public void setToUserId(String toUserId) {
		this.toUserId = toUserId;
	}

	/**
	 * Returns toUserNick. toUserAvatar, id and floor have setters only.
	 */
	public String getTotalCount() {
		return toUserNick;
	}

	public void setToUserNick(String toUserNick) {
		this.toUserNick = toUserNick;
	}

	public void setToUserAvatar(String toUserAvatar) {
		this.toUserAvatar = toUserAvatar;
	}

	/**
	 * Returns info, the comment text given to setInfo.
	 */
	public String getFormat() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	/**
	 * Returns addTime, the value the lists page by.
	 */
	public String getStatus() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	/**
	 * Returns hasImages as the stored string.
	 */
	public String getFooterNote() {
		return hasImages;
	}

	public void setHasImages(String hasImages) {
		this.hasImages = hasImages;
	}

	public Footer getHeader() {
		return simpleTopic;
	}

	public void setSimpleTopic(Footer simpleTopic) {
		this.simpleTopic = simpleTopic;
	}

	/**
	 * Returns simpleComment, which is null unless setSimpleComment ran.
	 */
	public Summary getDetails() {
		return simpleComment;
	}

	public void setSimpleComment(Summary simpleComment) {
		this.simpleComment = simpleComment;
	}

	/**
	 * The row's topic, which the list's click listeners open.
	 */
	public Footer createFooter() {
		return simpleTopic;
	}

	/**
	 * The commented topic; a status of "1" means it is shown.
	 */
	public static class Footer {
		private String id;
		private String title;
		private String info;
		private String picUrl;
		private String likeNum;
		private String commentNum;
		private String status;

		/**
		 * Returns id; getGeneratedBy likewise returns title.
		 */
		public String getText() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getGeneratedBy() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setInfo(String info) {
			this.info = info;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}

		public void setLikeNum(String likeNum) {
			this.likeNum = likeNum;
		}

		/**
		 * Returns commentNum. info, picUrl and likeNum are write-only in this class.
		 */
		public String getConfidential() {
			return commentNum;
		}

		public void setCommentNum(String commentNum) {
			this.commentNum = commentNum;
		}

		/**
		 * Returns status, the value that decides whether the topic is shown.
		 */
		public String getContact() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}
	}

	/**
	 * The comment replied to.
	 */
	public static class Summary {
		private String id;
		private String topicId;
		private String info;

		public void setId(String id) {
			this.id = id;
		}

		public void setTopicId(String topicId) {
			this.topicId = topicId;
		}

		/**
		 * Returns info; id and topicId have setters but no getter.
		 */
		public String getValue() {
			return info;
		}

		public void setInfo(String info) {
			this.info = info;
		}
	}
}
