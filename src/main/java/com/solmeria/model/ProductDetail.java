/*
 * Twelve positional string slots, filled by setSlotN and read by getters with descriptive names.
 * Slots 1, 8 and 12 each have both a getSlotN and a named getter that return the same value.
 */
package com.solmeria.model;

/**
 * The user's score summary (getUserScoreInfo, getUserScore): slots 1 UserId, 2 Scores, 3 UserNick,
 * 4 TodayShares, 5 ShareDate, 6 UserAvatar, 7 AddWeiboFlag, 8 BindWeiboFlag, 9 AddWeixinFlag, 10 UserInfoFlag,
 * 11 UserLevel, 12 TotalScores. A UserId of "0" means no account.
 */
public class ProductDetail {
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
	private String slot12;

	public String getSlot1() {
		return slot1;
	}

	/**
	 * Returns slot1, the same value as getSlot1.
	 */
	public String getStatus() {
		return slot1;
	}

	public void setSlot1(String slot1) {
		this.slot1 = slot1;
	}

	public void setSlot2(String slot2) {
		this.slot2 = slot2;
	}

	/**
	 * Returns slot3.
	 */
	public String getNickName() {
		return slot3;
	}

	public void setSlot3(String slot3) {
		this.slot3 = slot3;
	}

	public void setSlot4(String slot4) {
		this.slot4 = slot4;
	}

	public void setSlot5(String slot5) {
		this.slot5 = slot5;
	}

	/**
	 * Returns slot6.
	 */
	public String getBandImg() {
		return slot6;
	}

	public void setSlot6(String slot6) {
		this.slot6 = slot6;
	}

	/**
	 * Returns slot7; getAddWeixinFlag similarly returns slot9.
	 */
	public String getAddWeiboFlag() {
		return slot7;
	}

	public void setSlot7(String slot7) {
		this.slot7 = slot7;
	}

	public String getSlot8() {
		return slot8;
	}

	/**
	 * Returns slot8, the same value as getSlot8.
	 */
	public String getIsBand() {
		return slot8;
	}

	public void setSlot8(String slot8) {
		this.slot8 = slot8;
	}

	public String getAddWeixinFlag() {
		return slot9;
	}

	public void setSlot9(String slot9) {
		this.slot9 = slot9;
	}

	public void setSlot10(String slot10) {
		this.slot10 = slot10;
	}

	/**
	 * Returns slot11. Slots 2, 4, 5 and 10 have setters but no getter here.
	 */
	public String getLevel() {
		return slot11;
	}

	public void setSlot11(String slot11) {
		this.slot11 = slot11;
	}

	public String getSlot12() {
		return slot12;
	}

	/**
	 * Returns slot12, the same value as getSlot12.
	 */
	public String getTotalScore() {
		return slot12;
	}

	public void setSlot12(String slot12) {
		this.slot12 = slot12;
	}
}
