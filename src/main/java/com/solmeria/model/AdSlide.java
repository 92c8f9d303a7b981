/*
 * Holds a banner's seven strings, several of them under more than one method name. getId,
 * getTakeParam and getAltId all return contentId, getType returns indexValue, getTakeType returns
 * adType, and getUrl and getLinkUrl both return url.
 */
package com.solmeria.model;

/**
 * A find-tab banner, from ApiResponseParser.getSlides or from the adlist cache in LocalDataStore.
 * The cache stores getId() as adId, getType() as IndexValue, getTakeType() as AdType,
 * getTakeParam() as ContentId and getLinkUrl() as clickurl, and reads them back under the setters
 * of the same fields; its row _id is set with setId and then replaced by setAdId. A tap opens the
 * slide's content, so getId() is the ContentId.
 */
public class AdSlide {
	private String id;
	private String contentId;
	private String adType;
	private String indexValue;
	private String title;
	private String picUrl;
	private String url;

	public String getId() {
		return contentId;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Writes the same field as setId, so it overwrites the cached row id set earlier.
	 */
	public void setAdId(String id) {
		this.id = id;
	}

	public String getTakeParam() {
		return contentId;
	}

	public String getAltId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getTakeType() {
		return adType;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public String getType() {
		return indexValue;
	}

	public void setIndexValue(String indexValue) {
		this.indexValue = indexValue;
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

	public String getLinkUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Writes the same field as setUrl, so whichever runs last wins.
	 */
	public void setClickUrl(String url) {
		this.url = url;
	}
}
