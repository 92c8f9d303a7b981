/*
 * Groups one reply: an OrderDetail, a ShopInfo and three raw Lists, each set once and readable
 * through two getter names. detail is public and is also written by setInfo, so code that uses the
 * field directly and code that uses the getters see the same object.
 */
package com.solmeria.model;

import java.util.List;

/**
 * The detail page's reply (getProductDetailData): product, shop, comments, product images and detail
 * images. PushDataLoader reads detail directly.
 */
public class ProductDetailData {
	public OrderDetail detail;
	private ShopInfo shop;
	private List comments;
	private List images;
	private List detailImages;

	/**
	 * getProductDetail and getProductInfo both return detail.
	 */
	public OrderDetail getProductDetail() {
		return detail;
	}

	public OrderDetail getProductInfo() {
		return detail;
	}

	public void setInfo(OrderDetail detail) {
		this.detail = detail;
	}

	public ShopInfo getShopInfo() {
		return shop;
	}

	public ShopInfo getShop() {
		return shop;
	}

	public void setShop(ShopInfo shop) {
		this.shop = shop;
	}

	public List getCommentList() {
		return comments;
	}

	public List getComments() {
		return comments;
	}

	public void setComments(List comments) {
		this.comments = comments;
	}

	/**
	 * getExtraList and getRelatedList both return images, not detailImages.
	 */
	public List getExtraList() {
		return images;
	}

	public List getRelatedList() {
		return images;
	}

	public void setImages(List images) {
		this.images = images;
	}

	/**
	 * getPhotoList and getProductImages both return detailImages.
	 */
	public List getPhotoList() {
		return detailImages;
	}

	public List getProductImages() {
		return detailImages;
	}

	public void setDetailImages(List detailImages) {
		this.detailImages = detailImages;
	}
}
