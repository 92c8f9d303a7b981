/*
 * Holds one banner's picture address and alpha string in a serializable bean; getImageUrl answers
 * what setPicUrl stored.
 */
package com.solmeria.model;

import java.io.Serializable;

/**
 * A top banner of the M-coin screens, read from the banner list that ApiResponseParser.getBanners
 * fills with ImageItem.
 */
public class BannerItem implements Serializable {
	private String picUrl;
	private String alpha;

	public String getImageUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	/**
	 * Kept as the raw string; nothing here parses it.
	 */
	public String getAlpha() {
		return alpha;
	}

	public void setAlpha(String alpha) {
		this.alpha = alpha;
	}
}
