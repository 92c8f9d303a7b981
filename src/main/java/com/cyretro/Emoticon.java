/*
 * Plain holder with no checks; getText returns the stored name unchanged, and the fields stay 0
 * and null until set.
 */
package com.cyretro;

/**
 * One slot of the emoticon grid: the drawable shown and its name, which is the code written
 * into the text (f_static_NNNb), or "transparent" or "delete".
 */
public class Emoticon {
	private int drawableId;
	private String drawableName;

	public int getDrawableId() {
		return drawableId;
	}

	public void setDrawableId(int drawableId) {
		this.drawableId = drawableId;
	}

	public String getText() {
		return drawableName;
	}

	public void setDrawableName(String drawableName) {
		this.drawableName = drawableName;
	}
}
