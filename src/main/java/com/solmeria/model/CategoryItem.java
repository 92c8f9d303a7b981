/*
 * Holds one tile's title and picture address; getName and getImageUrl return what setTitle and
 * setPicUrl stored.
 */
package com.solmeria.model;

/**
 * A tile of the category grid: getName is the Title, getImageUrl the Pic_Url.
 */
public class CategoryItem {
	private String title;
	private String picUrl;

	public String getName() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
