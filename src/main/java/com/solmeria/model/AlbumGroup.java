package com.solmeria.model;

/**
 * The parser's name for a liked album with its products (getAlbumsWithTop).
 */
public class AlbumGroup extends HeaderItems {
}
