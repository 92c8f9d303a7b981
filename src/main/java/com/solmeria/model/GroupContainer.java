/*
 * Stores three raw lists whose setters and getters go by different names: setGroups feeds
 * getCategories, setGroupItems feeds getGridGroups and setBrandItems feeds getBandGroups. Each
 * list is kept as the reference given and returned uncopied.
 */
package com.solmeria.model;

import java.util.List;

/**
 * The search tab's groups, with the items and brands of each group at the same index.
 * ApiResponseParser.getGroupData fills it as GroupData.
 */
public class GroupContainer {
	private List categories;
	private List gridGroups;
	private List bandGroups;

	public List getCategories() {
		return categories;
	}

	public void setGroups(List categories) {
		this.categories = categories;
	}

	public List getGridGroups() {
		return gridGroups;
	}

	public void setGroupItems(List gridGroups) {
		this.gridGroups = gridGroups;
	}

	public List getBandGroups() {
		return bandGroups;
	}

	public void setBrandItems(List bandGroups) {
		this.bandGroups = bandGroups;
	}
}
