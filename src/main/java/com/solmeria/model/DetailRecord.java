/*
 * Gives the numbered slots of EventDetail the names the screens call, several names sharing one
 * slot, and keeps a public desc copy of slot 4 plus a raw items list.
 */
package com.solmeria.model;

import java.util.List;

/**
 * The parser's name for a free-trial event and its prizes, which the free-trial screens read by
 * the names below. desc, like description, is "" until the title is set.
 */
public class DetailRecord extends EventDetail {
	public String desc = "";
	private List items;

	public List getItems() {
		return items;
	}

	/**
	 * Returns the same list as getItems under another name.
	 */
	public List getApplyState() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	/**
	 * Calls super first so description and desc receive the same value; for example
	 * setSlot4("Trial") leaves getSlot4(), getDesc() and desc all "Trial".
	 */
	@Override
	public void setSlot4(String title) {
		super.setSlot4(title);
		this.desc = title;
	}

	public String getId() {
		return getSlot1();
	}

	public String getCurrentPrice() {
		return getSlot2();
	}

	public String getTitle() {
		return getSlot4();
	}

	public String getDesc() {
		return getSlot4();
	}

	public String getTotalCount() {
		return getSlot5();
	}

	public String getTakenCount() {
		return getSlot6();
	}

	/**
	 * Same slot as getTakenCount.
	 */
	public String getSoldCount() {
		return getSlot6();
	}

	public String getStartTime() {
		return getSlot7();
	}

	public String getExtraText() {
		return getSlot7();
	}

	public String getImg() {
		return getSlot8();
	}

	public String getSaleCount() {
		return getSlot9();
	}

	public String getEndTime() {
		return getSlot10();
	}

	public String getRule() {
		return getSlot11();
	}

	public String getTaskId() {
		return getSlot11();
	}

	public String getCheckKeywords() {
		return getSlot12();
	}

	public String getRecordId() {
		return getSlot17();
	}

	public String getState() {
		return getSlot20();
	}
}
