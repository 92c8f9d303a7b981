/*
 * Holds one template row header in eleven numbered string slots, each set by number. getType is
 * the only reader; it returns slot 4, the RowType, as text.
 */
package com.solmeria.model;

/**
 * A template row header (getHomeData, getTopicDetail): slots 1 ModelRowId, 2 TopicId, 3 RowIndex,
 * 4 RowType, 5 Height, 6-8 V1-V3, 9-11 P1-P3.
 */
public class SlotRecord {
	private String slot1;
	private String slot2;
	private String slot3;
	private String slot4;
	private String slot5;
	private String slot6;
	private String slot7;
	private String slot8;
	private String slot9;
	private String slot10;
	private String slot11;

	public void setSlot1(String slot1) {
		this.slot1 = slot1;
	}

	public void setSlot2(String slot2) {
		this.slot2 = slot2;
	}

	public void setSlot3(String slot3) {
		this.slot3 = slot3;
	}

	/**
	 * Returns RowType as a string, so a caller that branches on it compares text; an unset header
	 * gives null.
	 */
	public String getType() {
		return slot4;
	}

	public void setSlot4(String slot4) {
		this.slot4 = slot4;
	}

	/**
	 * Height arrives as text in slot 5 and is not converted to a number here.
	 */
	public void setSlot5(String slot5) {
		this.slot5 = slot5;
	}

	public void setSlot6(String slot6) {
		this.slot6 = slot6;
	}

	public void setSlot7(String slot7) {
		this.slot7 = slot7;
	}

	public void setSlot8(String slot8) {
		this.slot8 = slot8;
	}

	public void setSlot9(String slot9) {
		this.slot9 = slot9;
	}

	public void setSlot10(String slot10) {
		this.slot10 = slot10;
	}

	public void setSlot11(String slot11) {
		this.slot11 = slot11;
	}
}
