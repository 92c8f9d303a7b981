/*
 * Adds a group name to HotKeyItem; getName answers that name, which setGroupName writes.
 */
package com.solmeria.model;

/**
 * The parser's name for a hot keyword (getLastLuckyLots), and the screens' name for a search group
 * (GroupInfo) in the category list.
 */
public class CateItem extends HotKeyItem {
	private String groupName;

	public String getName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
