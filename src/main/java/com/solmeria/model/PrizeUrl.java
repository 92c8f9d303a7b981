package com.solmeria.model;

/**
 * The parser's name for a prize of an event; ProdfreeJiangInfo reads it as PrizeContent.
 */
public class PrizeUrl extends PrizeContent {
}
