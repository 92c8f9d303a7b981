/*
 * Holds six strings of one row, set one by one through setters named after the fields. The getters
 * expose five of them under names unlike their fields, and cityId is written but never read in
 * this class.
 */
package com.solmeria.model;

/**
 * A local-deal row as newTCList and TcAdapter read it; the parser fills it as TcItem (getTcList).
 * newTCList pages by getTitle, which gives the IndexValue, not the title.
 */
public class PersonRecord {
	private String id;
	private String cityId;
	private String title;
	private String info;
	private String picUrl;
	private String indexValue;

	/**
	 * Returns id. getLastName returns title, getMiddleName returns info and getNickname returns
	 * picUrl; each is null until its setter runs.
	 */
	public String getSuffix() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getLastName() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMiddleName() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getNickname() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getTitle() {
		return indexValue;
	}

	public void setIndexValue(String indexValue) {
		this.indexValue = indexValue;
	}
}
