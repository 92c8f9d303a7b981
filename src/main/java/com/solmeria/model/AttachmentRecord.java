/*
 * Holds a like record as a bean whose only getter returns the topic id.
 */
package com.solmeria.model;

/**
 * A topic the user liked (V4_TopicLikeList). The screens want the liked topic's id, so getId()
 * answers Topicid; the like record's own Id is kept apart.
 */
public class AttachmentRecord {
	private String id;
	private String userid;
	private String topicid;
	private String addTime;

	public void setId(String id) {
		this.id = id;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * Returns topicid, not id; the record's own Id, stored by setId, has no getter.
	 */
	public String getId() {
		return topicid;
	}

	public void setTopicid(String topicid) {
		this.topicid = topicid;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
}
