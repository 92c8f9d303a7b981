/*
 * Holds five strings of a banner, the id, ad type, title, picture URL and link URL; the ad type is
 * read back through getTakeType. It is Serializable and every field is a string, so it can be
 * written whole with Java serialization.
 */
package com.solmeria.model;

import java.io.Serializable;

/**
 * A banner of the Find tab's home modules; ApiResponseParser.getHomeAds fills it as HomeAd.
 */
public class HomeItem implements Serializable {
	private String id;
	private String adType;
	private String title;
	private String picUrl;
	private String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTakeType() {
		return adType;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
