package com.solmeria.model;

/**
 * The parser's name for a local-deal product (getTcProducts); the screens read it as OrderRecord.
 */
public class TcProduct extends OrderRecord {
}
