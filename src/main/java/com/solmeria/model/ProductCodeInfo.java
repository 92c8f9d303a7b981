/*
 * Holds a barcode lookup's product strings and a raw List of sellers. The getters return fields
 * under shorter names, such as getCompany for firmName, getAddress for firmAddress and getPin for
 * brandName. newItem hands out an empty Item, so a filler can set its fields and add it to the
 * list given to setItems. setItems stores that list reference as given.
 */
package com.solmeria.model;

import java.util.List;

/**
 * A product looked up by its barcode (getProductCodeInfo), with the shop items that sell it.
 */
public class ProductCodeInfo {
	private String productCode;
	private String firmName;
	private String firmAddress;
	private String itemName;
	private String itemSpecification;
	private String brandName;
	/**
	 * Raw List, so elements come back as Object and the reader must cast them.
	 */
	private List items;

	public String getCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getCompany() {
		return firmName;
	}

	public void setFirmName(String firmName) {
		this.firmName = firmName;
	}

	public String getAddress() {
		return firmAddress;
	}

	public void setFirmAddress(String firmAddress) {
		this.firmAddress = firmAddress;
	}

	public String getName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getSpec() {
		return itemSpecification;
	}

	public void setItemSpecification(String itemSpecification) {
		this.itemSpecification = itemSpecification;
	}

	public String getPin() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	/**
	 * Returns a fresh Item on every call; the Item is not added to items, so the caller must add
	 * it.
	 */
	public Item newItem() {
		return new Item();
	}

	/**
	 * A shop item that sells the product.
	 */
	public static class ProductItemInfo {
		private String name;
		private String image;
		private String price;
		private String originalPrice;
		private String itemNumId;
		private String nick;

		public String getName() {
			return name;
		}

		/**
		 * Returns name, the same value as getName.
		 */
		public String getTitle() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		/**
		 * Returns image, which setImage writes.
		 */
		public String getImageUrl() {
			return image;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		/**
		 * Returns originalPrice. nick has a setter but no getter in this class.
		 */
		public String getOldPrice() {
			return originalPrice;
		}

		public void setOriginalPrice(String originalPrice) {
			this.originalPrice = originalPrice;
		}

		/**
		 * Returns itemNumId, which setItemNumId writes.
		 */
		public String getItemId() {
			return itemNumId;
		}

		public void setItemNumId(String itemNumId) {
			this.itemNumId = itemNumId;
		}

		public void setNick(String nick) {
			this.nick = nick;
		}
	}

	/**
	 * The parser's name for a shop item; the screens read it as ProductItemInfo.
	 */
	public static class Item extends ProductItemInfo {
	}
}
