/*
 * Holds one album as a plain mutable bean: setters named after the reply's fields store values
 * that getters hand back under other names, so the stored title is read as getMainText and type is
 * written by setContentType.
 */
package com.solmeria.model;

/**
 * The album of a liked-album row (HeaderItems.getHeader). type is the ContentType ("1" a product
 * album, otherwise a shop album) and subText the SubTitle; the album rows and their listeners read
 * them as fields.
 */
public class AlbumInfo {
	public String type;
	public String subText;
	private String indexValue;
	private String albumId;
	private String title;
	private String picUrl;

	public void setContentType(String type) {
		this.type = type;
	}

	public String getSubText() {
		return subText;
	}

	public void setSubTitle(String subText) {
		this.subText = subText;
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

	/**
	 * Answers the title stored by setTitle; there is no getTitle.
	 */
	public String getMainText() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
