package com.solmeria.model;

/**
 * Placeholder model of ProdfreeJiangInfo; nothing reads or fills it.
 */
public class PrizeImage {
}
