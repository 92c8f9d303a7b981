/*
 * Stores an image URL and a position through setters; this class gives no getter for either.
 */
package com.solmeria.model;

/**
 * An image of ApiResponseParser.getProductInfo.
 */
public class ProductImage {
	private String picUrl;
	private String position;

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setPosition(String position) {
		this.position = position;
	}
}
