/*
 * Holds one piece of a template row as strings. The setters take all nine values, while the
 * getters expose only the type, product id, title, picture and price.
 */
package com.solmeria.model;

/**
 * One product piece of a template row (Piece1..Piece3), read through TemplateRow's pieces: ShowType
 * is getType(), Pic_Url getImageUrl() and Price getPrice().
 */
public class TemplatePiece {
	private String pieceId;
	private String topicId;
	private String showType;
	private String productId;
	private String itemId;
	private String title;
	private String picUrl;
	private String price;
	private String adUrl;

	public void setPieceId(String pieceId) {
		this.pieceId = pieceId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	/**
	 * Returns ShowType as text, so a caller that branches on it compares strings; an unset type is
	 * null.
	 */
	public String getType() {
		return showType;
	}

	public void setShowType(String showType) {
		this.showType = showType;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	/**
	 * Price stays text and is not parsed here.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}
}
