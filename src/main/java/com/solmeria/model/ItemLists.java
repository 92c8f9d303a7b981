/*
 * Extends EventStatus with four list getters that return their stored references unchanged, so a
 * caller that edits a returned list edits the very list this object holds.
 */
package com.solmeria.model;

import java.util.List;

/**
 * The recent draws as the lottery records read them: the events (getPrimaryItems,
 * getDetailRecords) and the draws (getSecondaryItems, getPrizeItems). The parser fills it as
 * ResultGroup.
 */
public class ItemLists extends EventStatus {
	private List primaryItems;
	private List secondaryItems;
	private List prizeItems;
	private List detailRecords;

	public List getPrimaryItems() {
		return primaryItems;
	}

	public List getSecondaryItems() {
		return secondaryItems;
	}

	public List getPrizeItems() {
		return prizeItems;
	}

	public List getDetailRecords() {
		return detailRecords;
	}
}
