/*
 * Holds fifteen attributes of a listing: a page count as an int and fourteen strings such as
 * summary, keywords, cover and thumbnail URLs, price, title, author, ISBN, publisher, edition,
 * language and genre. Every attribute has a setter, and readers get the title, author, ISBN,
 * publisher and genre through getters.
 */
package com.solmeria.model;

/**
 * A topic of the side-menu topic list (ApiResponseParser.getTopicList).
 */
public class ListingRecord {
	/**
	 * The only primitive field, so it holds 0 rather than null until setPageCount runs.
	 */
	private int pageCount;
	private String summary;
	private String keywords;
	private String coverUrl;
	private String thumbnailUrl;
	private String format;
	private String notes;
	/**
	 * Kept as a string like the other values, so any arithmetic or comparison needs parsing first.
	 */
	private String price;
	private String title;
	private String author;
	private String isbn;
	private String publisher;
	private String edition;
	private String language;
	private String genre;

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getIsbn() {
		return isbn;
	}

	public void setIsbn(String isbn) {
		this.isbn = isbn;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public void setEdition(String edition) {
		this.edition = edition;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getGenre() {
		return genre;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}
}
