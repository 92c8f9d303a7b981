/*
 * Extends ItemLists with a code, a DetailRecord and five raw Lists. Each list is set by setItemsN
 * or setPrizeUrls and read through several alias getters. The getter names do not follow the field
 * numbers: getItems1 returns prizeUrls, not items1, and items1 is read only through getWinnerList.
 */
package com.solmeria.model;

import java.util.List;

/**
 * A lottery reply: the recent draws (getLotteryDetail: LuckyLots as items2, LotEvents as items4) or an
 * event's info, which the parser fills as LotEventInfo (getTodayDone: LastUsers, LuckyUsers and Tasks as
 * items1, 3 and 4; getLuckyInfo: the prizes). ProdfreeJiangInfo reads the same lists by its own names.
 */
public class ResultGroup extends ItemLists {
	private String code;
	private DetailRecord detail;
	private List items1;
	private List items2;
	private List items3;
	private List items4;
	private List prizeUrls;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public DetailRecord getDetail() {
		return detail;
	}

	/**
	 * Returns detail, the same value as getDetail.
	 */
	public DetailRecord getShopInfo() {
		return detail;
	}

	public void setDetail(DetailRecord detail) {
		this.detail = detail;
	}

	public List getWinnerList() {
		return items1;
	}

	public void setItems1(List items1) {
		this.items1 = items1;
	}

	/**
	 * getSecondaryItems and getPrizeItems both return items2.
	 */
	public List getSecondaryItems() {
		return items2;
	}

	public List getPrizeItems() {
		return items2;
	}

	public void setItems2(List items2) {
		this.items2 = items2;
	}

	/**
	 * getLotteryList and getPrizeList both return items3.
	 */
	public List getLotteryList() {
		return items3;
	}

	public List getPrizeList() {
		return items3;
	}

	public void setItems3(List items3) {
		this.items3 = items3;
	}

	/**
	 * getPrimaryItems, getDetailRecords, getWorkList and getTaskList all return items4.
	 */
	public List getPrimaryItems() {
		return items4;
	}

	public List getDetailRecords() {
		return items4;
	}

	public List getWorkList() {
		return items4;
	}

	public List getTaskList() {
		return items4;
	}

	public void setItems4(List items4) {
		this.items4 = items4;
	}

	public List getItems1() {
		return prizeUrls;
	}

	/**
	 * Returns prizeUrls, as getItems1 and getRewardList also do.
	 */
	public List getItems() {
		return prizeUrls;
	}

	public List getRewardList() {
		return prizeUrls;
	}

	public void setPrizeUrls(List prizeUrls) {
		this.prizeUrls = prizeUrls;
	}
}
