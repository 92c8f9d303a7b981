/*
 * Pairs a local row id, returned by getSku, with a topic id, returned by getDescription.
 */
package com.solmeria.model;

/**
 * A liked album of LocalDataStore (_id, topicid); the album list pages by the _id.
 */
public class ProductRecord {
	private String id;
	private String topicId;

	public String getSku() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDescription() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}
}
