/*
 * Holds two raw lists; setAds fills getFirstList and setProducts fills getSecondList, so callers
 * must pair those names, and both lists come back as the stored references.
 */
package com.solmeria.model;

import java.util.List;

/**
 * The Find tab's banners and products; ApiResponseParser.getHomeAds fills it as HomeAdData.
 */
public class ListPair {
	private List firstList;
	private List secondList;

	public List getFirstList() {
		return firstList;
	}

	public void setAds(List firstList) {
		this.firstList = firstList;
	}

	public List getSecondList() {
		return secondList;
	}

	public void setProducts(List secondList) {
		this.secondList = secondList;
	}
}
