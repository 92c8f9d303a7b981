/*
 * Holds a comment's product id, text, author and time. Only the text (getContent) and the author
 * can be read back; getUserName and getUsername return the same field.
 */
package com.solmeria.model;

/**
 * A buyer comment of the detail page.
 */
public class ProductComment {
	private String productId;
	private String comment;
	private String userName;
	private String addTime;

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getContent() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getUserName() {
		return userName;
	}

	public String getUsername() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
}
