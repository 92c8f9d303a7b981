/*
 * Holds one detail image; only the picture address has a getter, answered by getImageUrl, while
 * position, id and product id are stored through setters alone.
 */
package com.solmeria.model;

/**
 * A product detail image (DetailImagesList of the product info).
 */
public class DetailImage {
	private String position;
	private String id;
	private String productId;
	private String picUrl;

	public void setPosition(String position) {
		this.position = position;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getImageUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
