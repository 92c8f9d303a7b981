/*
 * Holds a topic with its comments on top of PaymentRecord, each value behind a getter whose name
 * differs from what it holds. Every field is private with a getter and no setter in this class,
 * and each getter simply returns its field unchanged.
 */
package com.solmeria.model;

import java.util.List;

/**
 * A topic with its comments as the topic detail screens read it: getCode the id, getName the
 * poster's id, getCategory the avatar, getSummary the nickname, getBrand the title, getColor the
 * text, getSize the time, getMaterial the last reply time, getOrigin the likes, getWarranty the
 * comments count, getBarcode the liked flag, getItems the images, getSchedule the linked product
 * and getTags the comments. The parser fills a topic as TopicDetail, and builds an ad article
 * (getArticles) under this name, which the article list reads as PaymentRecord.
 */
public class CatalogEntry extends PaymentRecord {
	private String code;
	private String name;
	private String category;
	private String summary;
	private String brand;
	private String color;
	private String size;
	private String material;
	private String origin;
	private String warranty;
	private String barcode;
	/**
	 * Raw list of the topic's images, so callers cast each element.
	 */
	private List items;
	/**
	 * The linked product, typed as the feed's LinkedProduct.
	 */
	private BbsPost.LinkedProduct schedule;
	/**
	 * Raw list of the comments; its elements are the nested Metadata type.
	 */
	private List tags;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getCategory() {
		return category;
	}

	public String getSummary() {
		return summary;
	}

	public String getBrand() {
		return brand;
	}

	public String getColor() {
		return color;
	}

	public String getSize() {
		return size;
	}

	public String getMaterial() {
		return material;
	}

	public String getOrigin() {
		return origin;
	}

	public String getWarranty() {
		return warranty;
	}

	/**
	 * Returns the liked flag as the raw string, like BbsPost.isLike.
	 */
	public String getBarcode() {
		return barcode;
	}

	public List getItems() {
		return items;
	}

	public BbsPost.LinkedProduct getSchedule() {
		return schedule;
	}

	public List getTags() {
		return tags;
	}

	/**
	 * A comment of the topic; the parser fills it as TopicDetail.Comment.
	 */
	public static class Metadata extends com.solmeria.model.Metadata {
	}
}
