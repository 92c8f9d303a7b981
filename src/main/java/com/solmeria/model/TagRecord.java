/*
 * Pairs a push action name with its parameter, both kept as the strings JpushActivity reads from
 * the notification extra. Either one is null if never set.
 */
package com.solmeria.model;

/**
 * A push message's action and its parameter ("action" and "p" of the notification's extra), as
 * JpushActivity parses them.
 */
public class TagRecord {
	private String tagName;
	private String tagValue;

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public String getTagValue() {
		return tagValue;
	}

	public void setTagValue(String tagValue) {
		this.tagValue = tagValue;
	}
}
