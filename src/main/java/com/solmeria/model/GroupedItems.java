/*
 * Declares only two abstract getters, the ShopRecord header and its item list, which subclasses
 * must supply.
 */
package com.solmeria.model;

import java.util.List;

/**
 * A liked shop with its first products, as the shop list reads it; the parser fills it as ShopGroup.
 */
public abstract class GroupedItems {

	public abstract ShopRecord getHeader();

	public abstract List getItems();
}
