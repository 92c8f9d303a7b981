package com.solmeria.model;

/**
 * The parser's name for an album shop (getShopBriefs, getShopsWithTop); the screens read it as
 * ShopRecord.
 */
public class ShopBrief extends ShopRecord {
}
