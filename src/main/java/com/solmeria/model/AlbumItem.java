package com.solmeria.model;

/**
 * The parser's name for an album of the album lists (getAlbums, getAlbumsByTopic,
 * getAlbumsByKeys); the screens read it as AlbumRecord, the side menu as MenuItem.
 */
public class AlbumItem extends MenuItem {
}
