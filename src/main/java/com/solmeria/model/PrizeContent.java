/*
 * Carries eleven prize strings, each set through its own setter, but only prizeName can be read
 * back. Being Serializable lets a list of these travel in a Bundle, which works because every
 * field is a String.
 */
package com.solmeria.model;

import java.io.Serializable;

/**
 * A prize of a free-trial event; the parser fills it as PrizeUrl and the event screens pass the list on
 * in a Bundle ("jiangcontent").
 */
public class PrizeContent implements Serializable {
	private String id;
	private String eventId;
	private String prizeType;
	private String prizeName;
	private String price;
	private String condition;
	private String url;
	private String endTime;
	private String addTime;
	private String volume;
	private String usedCount;

	public void setId(String id) {
		this.id = id;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public void setPrizeType(String prizeType) {
		this.prizeType = prizeType;
	}

	/**
	 * getLabel and getName both return prizeName and are null until setPrizeName runs. The other
	 * ten fields are write-only in this class, so a screen needing them needs a new getter.
	 */
	public String getLabel() {
		return prizeName;
	}

	public String getName() {
		return prizeName;
	}

	public void setPrizeName(String prizeName) {
		this.prizeName = prizeName;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public void setUsedCount(String usedCount) {
		this.usedCount = usedCount;
	}
}
