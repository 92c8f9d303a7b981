/*
 * Holds the joined state, the event and four raw lists behind getters only; no setter exists in
 * this class, and each getter returns its field as stored.
 */
package com.solmeria.model;

import java.util.List;

/**
 * An event's info as ProdfreeJiangInfo reads it: the joined state, the event and its lists. The
 * parser fills it as LotEventInfo (a ResultGroup).
 */
public class EventStatus {
	private String code;
	private EventDetail detail;
	/**
	 * Raw lists, so readers cast each element.
	 */
	private List winnerList;
	private List rewardList;
	private List prizeList;
	private List taskList;

	public String getCode() {
		return code;
	}

	public EventDetail getDetail() {
		return detail;
	}

	public List getWinnerList() {
		return winnerList;
	}

	public List getRewardList() {
		return rewardList;
	}

	public List getPrizeList() {
		return prizeList;
	}

	public List getTaskList() {
		return taskList;
	}
}
