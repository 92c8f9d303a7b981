/*
 * Pairs a local row id with a product id. getId and getCursor both return the row id, while
 * getProductId, getCode and getValue all return the product id.
 */
package com.solmeria.model;

/**
 * A liked or viewed product of LocalDataStore (_id, productid); the lists page by the _id.
 */
public class ProdSelectItem {
	private String id;
	private String productId;

	public String getId() {
		return id;
	}

	public String getCursor() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProductId() {
		return productId;
	}

	public String getCode() {
		return productId;
	}

	public String getValue() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
}
