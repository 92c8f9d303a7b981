/*
 * Extends HomeItem with seven string attributes of a banner, among them the content id, two source
 * URLs, an index value, a device type and a click count, each written through its own setter.
 */
package com.solmeria.model;

/**
 * The parser's name for a Find-tab banner (getHomeAds).
 */
public class HomeAd extends HomeItem {
	private String contentId;
	private String androidSrcUrl;
	private String indexValue;
	private String published;
	private String deviceType;
	private String clickCount;
	private String srcUrl;

	/** A tap opens the module's content, so its id is the ContentId. */
	@Override
	public String getId() {
		// Hides the id that HomeItem's setId stores, so until setContentId runs this returns null
		// even if setId was called.
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public void setAndroidSrcUrl(String androidSrcUrl) {
		this.androidSrcUrl = androidSrcUrl;
	}

	public void setIndexValue(String indexValue) {
		this.indexValue = indexValue;
	}

	public void setPublished(String published) {
		this.published = published;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public void setClickCount(String clickCount) {
		this.clickCount = clickCount;
	}

	public void setSrcUrl(String srcUrl) {
		this.srcUrl = srcUrl;
	}
}
