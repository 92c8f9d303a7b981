/*
 * Extends GroupItem with eight string attributes of a group brand: its published value, search
 * keys, city id, filter flag, sort type, memo, and add and publish times. Each is written by its
 * own setter and kept as a raw string, with no parsing or checking.
 */
package com.solmeria.model;

/**
 * A brand of a search group (bItems of V4_GroupBrandList), shown as a GroupItem tile.
 */
public class GroupBrandItem extends GroupItem {
	private String published;
	private String keys;
	private String cityId;
	private String filterFlag;
	private String sortType;
	private String memo;
	private String addTime;
	private String pubTime;

	public void setPublished(String published) {
		this.published = published;
	}

	public void setKeys(String keys) {
		this.keys = keys;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setFilterFlag(String filterFlag) {
		this.filterFlag = filterFlag;
	}

	public void setSortType(String sortType) {
		this.sortType = sortType;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setPubTime(String pubTime) {
		this.pubTime = pubTime;
	}
}
