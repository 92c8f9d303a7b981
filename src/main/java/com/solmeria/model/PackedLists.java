/*
 * Holds two raw lists set by setFirstItems and setSecondItems and read back, uncopied, through
 * getWinnerList and getOtherWinnerList respectively.
 */
package com.solmeria.model;

import java.util.List;

/**
 * Winners of an ended event (ApiResponseParser.getLotteryRecords): Prize123 first, Prize4 second.
 */
public class PackedLists {
	private List firstItems;
	private List secondItems;

	public List getWinnerList() {
		return firstItems;
	}

	public void setFirstItems(List firstItems) {
		this.firstItems = firstItems;
	}

	public List getOtherWinnerList() {
		return secondItems;
	}

	public void setSecondItems(List secondItems) {
		this.secondItems = secondItems;
	}
}
