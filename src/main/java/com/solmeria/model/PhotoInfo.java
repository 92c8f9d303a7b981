/*
 * A Serializable pair of an image URL and its position. Only the URL has a getter, so position is
 * stored but never read in this class.
 */
package com.solmeria.model;

import java.io.Serializable;

/**
 * A product image of the detail page; the photo screens get the list in a Bundle.
 */
public class PhotoInfo implements Serializable {
	private String position;
	private String picUrl;

	public void setPosition(String position) {
		this.position = position;
	}

	public String getUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
