package com.solmeria.model;

/**
 * The parser's name for a product of a liked album (getAlbumsWithTop); the album rows read it as
 * NoteRecord.
 */
public class AlbumProduct extends NoteRecord {
}
