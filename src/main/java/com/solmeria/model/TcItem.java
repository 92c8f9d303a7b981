package com.solmeria.model;

/**
 * The parser's name for a local-deal row (getTcList); the screens read it as PersonRecord.
 */
public class TcItem extends PersonRecord {
}
