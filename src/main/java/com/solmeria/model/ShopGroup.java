/*
 * Pairs one shop header with the list of that shop's products. The setters take the parser's
 * names, and the GroupedItems-style getters return those same two references.
 */
package com.solmeria.model;

import java.util.List;

/**
 * The parser's name for a liked shop with its products (getShopsWithTop); the screens read it as
 * GroupedItems.
 */
public class ShopGroup extends GroupedItems {
	private ShopBrief shop;
	private List products;

	public ShopBrief getHeader() {
		return shop;
	}

	public void setShop(ShopBrief shop) {
		this.shop = shop;
	}

	public List getItems() {
		return products;
	}

	public void setProducts(List products) {
		this.products = products;
	}
}
