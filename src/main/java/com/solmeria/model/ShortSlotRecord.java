/*
 * Holds one topic product in eight numbered string slots. Each slot is written by number through
 * its setter and read back by the same number, with nothing converted.
 */
package com.solmeria.model;

/**
 * A topic product (getHomeData, getTopicDetail): slots 1 Pic_Url, 2 Title, 3 Likes, 4 Promotion_Price,
 * 5 ProductId, 6 Price, 7 Volume, 8 Comments.
 */
public class ShortSlotRecord {
	/**
	 * Every slot is a plain string, and an unset slot stays null.
	 */
	private String slot1;
	private String slot2;
	private String slot3;
	private String slot4;
	private String slot5;
	private String slot6;
	private String slot7;
	private String slot8;

	public String getSlot1() {
		return slot1;
	}

	public void setSlot1(String slot1) {
		this.slot1 = slot1;
	}

	public String getSlot2() {
		return slot2;
	}

	public void setSlot2(String slot2) {
		this.slot2 = slot2;
	}

	public void setSlot3(String slot3) {
		this.slot3 = slot3;
	}

	public String getSlot4() {
		return slot4;
	}

	public void setSlot4(String slot4) {
		this.slot4 = slot4;
	}

	public String getSlot5() {
		return slot5;
	}

	public void setSlot5(String slot5) {
		this.slot5 = slot5;
	}

	/**
	 * Both prices are kept as text, so comparing slot 4 with slot 6 needs a numeric parse by the
	 * caller.
	 */
	public String getSlot6() {
		return slot6;
	}

	public void setSlot6(String slot6) {
		this.slot6 = slot6;
	}

	public void setSlot7(String slot7) {
		this.slot7 = slot7;
	}

	public String getSlot8() {
		return slot8;
	}

	public void setSlot8(String slot8) {
		this.slot8 = slot8;
	}
}
