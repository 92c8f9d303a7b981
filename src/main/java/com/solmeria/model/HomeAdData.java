package com.solmeria.model;

/**
 * The parser's name for the Find tab's banners and products (getHomeAds).
 */
public class HomeAdData extends ListPair {
}
