/*
 * Pairs an AlbumInfo header with a raw product list; setAlbum fills getHeader and setProducts
 * fills getItems, and both return the same references that were stored.
 */
package com.solmeria.model;

import java.util.List;

/**
 * A liked album with its first products, as the album list reads it;
 * ApiResponseParser.getAlbumsWithTop fills it as AlbumGroup.
 */
public class HeaderItems {
	private AlbumInfo header;
	private List items;

	public AlbumInfo getHeader() {
		return header;
	}

	public void setAlbum(AlbumInfo header) {
		this.header = header;
	}

	public List getItems() {
		return items;
	}

	public void setProducts(List items) {
		this.items = items;
	}
}
