/*
 * Holds three counts as strings; each setter names the count it stores, and each getter returns
 * one of them under a contact-style name.
 */
package com.solmeria.model;

/**
 * The user's BBS counts as My BBS shows them: getEmail the topics posted, getWebsite the topics
 * liked, getPhone the comments. The parser fills them as ItemGroups.
 */
public class ContactRecord {
	private String topicNum;
	private String likeNum;
	private String commentNum;

	/**
	 * Returns topicNum, written by setTopicNum.
	 */
	public String getEmail() {
		return topicNum;
	}

	public void setTopicNum(String topicNum) {
		this.topicNum = topicNum;
	}

	public String getWebsite() {
		return likeNum;
	}

	public void setLikeNum(String likeNum) {
		this.likeNum = likeNum;
	}

	public String getPhone() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}
}
