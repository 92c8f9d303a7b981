/*
 * Declares one string getter; a subclass decides where the picture comes from.
 */
package com.solmeria.model;

/**
 * A product of a liked shop as the shop rows read it: getStartDate is its picture. The parser fills
 * it as ShopProduct.
 */
public abstract class ContractRecord {

	public abstract String getStartDate();
}
