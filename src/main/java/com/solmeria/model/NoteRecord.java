/*
 * Holds an id, picture URL and title as strings; only the picture URL can be read, through
 * getBody, which returns what setPicUrl stored.
 */
package com.solmeria.model;

/**
 * A product picture of an album card; the parser fills it as AlbumProduct (getAlbumsWithTop).
 */
public class NoteRecord {
	private String id;
	private String picUrl;
	private String title;

	public void setId(String id) {
		this.id = id;
	}

	public String getBody() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
