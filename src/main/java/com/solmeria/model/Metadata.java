/*
 * Holds one comment with its author and addressee details, text, floor, add time, image and reply
 * lists and a linked product, all filled through setters named after the source fields. The
 * getters use unrelated names, so each one must be traced to its field before use.
 */
package com.solmeria.model;

import java.io.Serializable;
import java.util.List;

/**
 * A comment of a topic as the comment screens read it; the parser fills it as TopicDetail.Comment
 * (getTopicDetailInfo, getTopicComments). The screens page by getTag (Floor) and getNote (addtime).
 */
public class Metadata implements Serializable {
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
	/**
	 * The List type is not itself Serializable, so the concrete lists and their elements must be
	 * for the comment to serialize.
	 */
	private List images;
	private List replies;
	/**
	 * Typed as the abstract Inventory, which is Serializable, so whichever subclass is stored here
	 * is written along with the comment.
	 */
	private Inventory product;

	public String getKey() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLabel() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getUnit() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getFormat() {
		return userNick;
	}

	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}

	public String getSource() {
		return userAvatar;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	/**
	 * Returns the addressee's user id, the value setToUserId stored.
	 */
	public String getOwner() {
		return toUserId;
	}

	public void setToUserId(String toUserId) {
		this.toUserId = toUserId;
	}

	/**
	 * Returns the addressee's nick set by setToUserNick, not a time.
	 */
	public String getCreatedAt() {
		return toUserNick;
	}

	public void setToUserNick(String toUserNick) {
		this.toUserNick = toUserNick;
	}

	/**
	 * Returns the addressee's avatar set by setToUserAvatar.
	 */
	public String getUpdatedAt() {
		return toUserAvatar;
	}

	public void setToUserAvatar(String toUserAvatar) {
		this.toUserAvatar = toUserAvatar;
	}

	/**
	 * Returns the comment text set by setInfo.
	 */
	public String getVersion() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getTag() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getNote() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public List getSections() {
		return images;
	}

	public void setImages(List images) {
		this.images = images;
	}

	public List getReferences() {
		return replies;
	}

	public void setReplies(List replies) {
		this.replies = replies;
	}

	public Inventory getExtraInfo() {
		return product;
	}

	public void setProduct(Inventory product) {
		this.product = product;
	}
}
