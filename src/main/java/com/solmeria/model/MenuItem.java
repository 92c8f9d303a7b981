/*
 * Adds three alias getters over AlbumRecord: getCode gives the album id, getName the title and
 * getImageUrl the picture URL.
 */
package com.solmeria.model;

/**
 * A side-menu category row: an album of the album list the side menu's task fetches (getAlbums),
 * read by its id, title and picture.
 */
public class MenuItem extends AlbumRecord {

	public String getCode() {
		return getAlbumId();
	}

	public String getName() {
		return getTitle();
	}

	public String getImageUrl() {
		return getPicUrl();
	}
}
