/*
 * Adds a group id and an item count to CateItem, both kept as strings through their setters.
 */
package com.solmeria.model;

/**
 * A search group (GroupInfo of V4_GroupBrandList), listed as CateItem.
 */
public class GroupInfo extends CateItem {
	private String groupId;
	private String count;

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
