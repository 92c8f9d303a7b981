/*
 * Adds five strings to a deal row, for the sold-out flag, source site, item id and date range;
 * they only have setters, so readers keep using DealRecord's getters.
 */
package com.solmeria.model;

/**
 * The parser's name for a group-buy deal (NewTuan_List).
 */
public class DealItem extends DealRecord {
	private String soldOver;
	private String fromWeb;
	private String itemId;
	private String beginDate;
	private String endDate;

	public void setSoldOver(String soldOver) {
		this.soldOver = soldOver;
	}

	public void setFromWeb(String fromWeb) {
		this.fromWeb = fromWeb;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
