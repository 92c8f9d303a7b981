/*
 * Adds four strings to CategoryItem, an id, a group id, a content type and an index value, each
 * written by its own setter and kept unparsed.
 */
package com.solmeria.model;

/**
 * An item of a search group (gItems of V4_GroupBrandList), shown as a CategoryItem tile.
 */
public class GroupItem extends CategoryItem {
	private String id;
	private String groupId;
	private String contentType;
	private String indexValue;

	public void setId(String id) {
		this.id = id;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setIndexValue(String indexValue) {
		this.indexValue = indexValue;
	}
}
