/*
 * Holds one local row as a serializable bean with a fixed serialVersionUID, so stored forms stay
 * readable while the fields are unchanged.
 */
package com.solmeria.model;

import java.io.Serializable;

/**
 * A row of the local looklog table: _id is the paging cursor, productid the viewed product.
 */
public class BrowseRecord implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String productId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProductId() {
		return productId;
	}

	/**
	 * Same value as getProductId, under another name.
	 */
	public String getValue() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
}
