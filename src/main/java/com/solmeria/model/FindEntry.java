/*
 * Adds three alias getters over ProductItem's own accessors, so a caller asking for the picture
 * URL, tag or postage flag gets the image URL, description or shipping flag stored there.
 */
package com.solmeria.model;

import java.io.Serializable;

/**
 * The parser's name for a product of the album, favourite and search lists (getOrderedProducts,
 * getProductInfoByIdList, searchProducts), which the screens read as ProductItem; the Find tab's
 * product cards read HomeProduct under this name. getPostageFlag "1" marks free shipping.
 */
public class FindEntry extends ProductItem implements Serializable {
	public String getPicUrl() {
		return getImageUrl();
	}

	public String getTag() {
		return getDescription();
	}

	public String getPostageFlag() {
		return getShippingFlag();
	}
}
