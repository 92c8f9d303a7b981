/*
 * Adds an id, image type, title and add time to BannerItem through setters, while getUrl just
 * returns BannerItem's image URL, so getUrl and getImageUrl always give the same string.
 */
package com.solmeria.model;

/**
 * The parser's name for a banner image (V4_DefaultImages); the screens read it as BannerItem or by
 * getUrl.
 */
public class ImageItem extends BannerItem {
	private String id;
	private String imageType;
	private String title;
	private String addTime;

	public void setId(String id) {
		this.id = id;
	}

	public void setImageType(String imageType) {
		this.imageType = imageType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getUrl() {
		return getImageUrl();
	}
}
