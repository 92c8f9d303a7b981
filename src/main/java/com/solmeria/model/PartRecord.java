/*
 * Stores seven positional strings, part1 to part7, and exposes them under reader-facing names:
 * getProductId reads part1, getTitle and getDesc both part2, getImageUrl and getThumbUrl both
 * part3, getLink part4 and getSales part7. Parts five and six have setters only.
 */
package com.solmeria.model;

/**
 * An ad of ApiResponseParser.getAdList: AdId, Title, Pic, Url, Status, AddTime, ClickCount.
 */
public class PartRecord {
	private String part1;
	private String part2;
	private String part3;
	private String part4;
	private String part5;
	private String part6;
	private String part7;

	public String getProductId() {
		return part1;
	}

	public void setPart1(String part1) {
		this.part1 = part1;
	}

	public String getTitle() {
		return part2;
	}

	public String getDesc() {
		return part2;
	}

	public void setPart2(String part2) {
		this.part2 = part2;
	}

	public String getImageUrl() {
		return part3;
	}

	public String getThumbUrl() {
		return part3;
	}

	public void setPart3(String part3) {
		this.part3 = part3;
	}

	public String getLink() {
		return part4;
	}

	public void setPart4(String part4) {
		this.part4 = part4;
	}

	public void setPart5(String part5) {
		this.part5 = part5;
	}

	public void setPart6(String part6) {
		this.part6 = part6;
	}

	public String getSales() {
		return part7;
	}

	public void setPart7(String part7) {
		this.part7 = part7;
	}
}
