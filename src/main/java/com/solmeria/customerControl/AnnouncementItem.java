/*
 * Immutable pair of a line's position and its text; of the two, only the text can be read back.
 */
package com.solmeria.customerControl;

/**
 * One line of VerticalScrollTextView: its place in the list and the text drawn.
 */
public class AnnouncementItem {
	private int index;
	private String text;

	public AnnouncementItem(int index, String text) {
		this.index = index;
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
