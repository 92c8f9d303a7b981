package com.solmeria.model;

/**
 * The parser's name for a product card of the Find tab (ProductInfo of getHomeAds). The card's
 * listeners pass getId, getTitle and getTag to ProductActivity.createArguments as the price, the
 * product id and the title.
 */
public class HomeProduct extends FindEntry {
	private String promotionPrice;

	public void setPromotionPrice(String promotionPrice) {
		this.promotionPrice = promotionPrice;
	}

	@Override
	public String getId() {
		return getPrice();
	}

	@Override
	public String getTitle() {
		return getProductId();
	}
}
