/*
 * Keeps three strings set by their own setters, read back through paired getters that share one
 * field each: getId reads the function id, getName and getTitle the title, getValue and getFlag
 * the last time.
 */
package com.solmeria.model;

/**
 * A function's last update time (GetTimeList), stored by Logo (and newMainTab's handler).
 */
public class FavoriteItem {
	private String funId;
	private String title;
	private String lastTime;

	public String getId() {
		return funId;
	}

	public void setFunId(String funId) {
		this.funId = funId;
	}

	public String getName() {
		return title;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getValue() {
		return lastTime;
	}

	public String getFlag() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}
}
