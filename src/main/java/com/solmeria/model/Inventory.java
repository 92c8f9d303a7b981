/*
 * Declares four abstract string getters and is Serializable, so every field a subclass adds must
 * be serializable too for a comment's product to be written out.
 */
package com.solmeria.model;

import java.io.Serializable;

/**
 * The product linked to a comment: getLeadTime is the product id ("0" for none), getPriceTier the
 * picture, getMaxOrder the title and getStockCount the price. The parser fills it as
 * TopicDetail.CommentProduct.
 */
public abstract class Inventory implements Serializable {

	public abstract String getLeadTime();

	public abstract String getPriceTier();

	public abstract String getMaxOrder();

	public abstract String getStockCount();
}
