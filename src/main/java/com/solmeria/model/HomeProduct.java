/*
 * Adds a promotion price string to FindEntry, written through its setter and kept unparsed.
 */
package com.solmeria.model;

/**
 * The parser's name for a product card of the Find tab (ProductInfo of getHomeAds).
 */
public class HomeProduct extends FindEntry {
	private String promotionPrice;

	public void setPromotionPrice(String promotionPrice) {
		this.promotionPrice = promotionPrice;
	}
}
