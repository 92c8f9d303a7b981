/*
 * Holds one album row as a mutable bean whose setters and getters pair one to one; title and
 * contentType are also public, so a write through the field and one through the setter land on the
 * same value.
 */
package com.solmeria.model;

/**
 * An album row as the album lists read it; the parser fills it as AlbumItem. contentType is "1" for
 * products, else shops. likeState and likeResult hold the like state and the last like result.
 */
public class AlbumRecord {
	private String indexValue;
	private String albumId;
	public String title;
	private String subTitle;
	/**
	 * No getter exists, so readers must go to the field directly; setContentType is its only
	 * method.
	 */
	public String contentType;
	private String picUrl;
	private String likeState;
	private String likeResult;

	public String getIndexValue() {
		return indexValue;
	}

	public void setIndexValue(String indexValue) {
		this.indexValue = indexValue;
	}

	public String getAlbumId() {
		return albumId;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getLikeState() {
		return likeState;
	}

	public void setLikeState(String likeState) {
		this.likeState = likeState;
	}

	public String getLikeResult() {
		return likeResult;
	}

	/**
	 * Kept apart from likeState; setting one never touches the other.
	 */
	public void setLikeResult(String likeResult) {
		this.likeResult = likeResult;
	}
}
