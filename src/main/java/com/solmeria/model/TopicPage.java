/*
 * Holds two raw topic lists, the page's topics and its pinned topics, returned by reference
 * through the ItemGroups-style getters. Either list is null until it is set.
 */
package com.solmeria.model;

import java.util.List;

/**
 * The parser's name for a page of the BBS feed (getTopicPage): the topics and the pinned topics; the
 * screens read it as ItemGroups.
 */
public class TopicPage extends ItemGroups {
	private List topics;
	private List topTopics;

	public List getPrimaryItems() {
		return topics;
	}

	public void setTopics(List topics) {
		this.topics = topics;
	}

	public List getSecondaryItems() {
		return topTopics;
	}

	public void setTopTopics(List topTopics) {
		this.topTopics = topTopics;
	}
}
