package com.solmeria.model;

/**
 * A side-menu category row: an album of the album list the side menu's task fetches (getAlbums),
 * read by its id, title and picture.
 */
public class MenuItem extends ShipmentRecord {

	public String getCode() {
		return getDestination();
	}

	public String getName() {
		return getWeight();
	}

	public String getImageUrl() {
		return getReceiver();
	}
}
