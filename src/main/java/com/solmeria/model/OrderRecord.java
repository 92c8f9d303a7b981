/*
 * Holds a product row of a local deal: five id-like strings and the full OrderDetail that
 * getDetail returns. Being Serializable with a Serializable OrderDetail field, the row can be
 * written out whole.
 */
package com.solmeria.model;

import java.io.Serializable;

/**
 * A local-deal product row as newTCInfo reads it; the parser fills it as TcProduct.
 * newTCInfo pages by getIndexValue.
 */
public class OrderRecord implements Serializable {
	private String id;
	private String tcId;
	private String productId;
	private String indexValue;
	private String itemId;
	private OrderDetail productInfo;

	public void setId(String id) {
		this.id = id;
	}

	public void setTcId(String tcId) {
		this.tcId = tcId;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * Returns null until setIndexValue runs.
	 */
	public String getIndexValue() {
		return indexValue;
	}

	public void setIndexValue(String indexValue) {
		this.indexValue = indexValue;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	/**
	 * Returns the stored OrderDetail reference, so edits through it change this row's detail.
	 */
	public OrderDetail getDetail() {
		return productInfo;
	}

	public void setProductInfo(OrderDetail productInfo) {
		this.productInfo = productInfo;
	}
}
