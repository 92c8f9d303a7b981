/*
 * Extends ContactRecord with two list getters, getPrimaryItems and getSecondaryItems, each
 * returning its stored list reference as is, without copying.
 */
package com.solmeria.model;

import java.util.List;

/**
 * The user's BBS counts (ApiResponseParser.getTopicsWithImages), and the screens' name for a page
 * of the BBS feed: the topics and the pinned topics, which the parser fills as TopicPage.
 */
public class ItemGroups extends ContactRecord {
	private List primaryItems;
	private List secondaryItems;

	public List getPrimaryItems() {
		return primaryItems;
	}

	public List getSecondaryItems() {
		return secondaryItems;
	}
}
