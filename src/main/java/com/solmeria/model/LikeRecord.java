/*
 * Holds a row id and a product id as strings, each with a getter and setter; being Serializable,
 * it can be written out whole with Java object serialization.
 */
package com.solmeria.model;

import java.io.Serializable;

/**
 * A row of the local likeprod table (LocalDataStore.getLikedProducts): _id is the paging cursor,
 * productid the liked product.
 */
public class LikeRecord implements Serializable {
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

	public void setProductId(String productId) {
		this.productId = productId;
	}
}
