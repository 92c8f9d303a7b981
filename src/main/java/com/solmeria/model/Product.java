/*
 * A Serializable card that holds a product's strings and an int card type, which stays 0 until
 * setType or setSlot1 runs. Most fields have several getter or setter aliases that reach the same
 * field, so a value written under one name is read under every other one; for example, setThumbUrl
 * followed by getPic returns that URL. The thirteen extra fields are write-only here, and
 * ProductItem adds its list fields on top of all this.
 */
package com.solmeria.model;

/**
 * A product card of the side-menu lists, or an ad or placeholder card of ProductListAdapter (type 2
 * and 0). The parser fills products as ProductItem, whose slot 1 is the card type (1) and slots 2-8 the
 * empty extras. The lists page by getCursor, the IndexValue.
 */
public class Product implements java.io.Serializable {
	/**
	 * No getter in this class reads type. An unset card keeps the int default of 0.
	 */
	private int type;
	private String link;
	private String title;
	private String picUrl;
	private String volume;
	private String productId;
	private String price;
	private String indexValue;
	private String nick;
	private String extra1;
	private String extra2;
	private String extra3;
	private String extra4;
	private String extra5;
	private String extra6;
	private String extra7;
	private String extra8;
	private String extra9;
	private String extra10;
	private String extra11;
	private String extra12;
	private String extra13;

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Writes type, the same field as setType.
	 */
	public void setSlot1(int type) {
		this.type = type;
	}

	public String getLink() {
		return link;
	}

	/**
	 * Returns link, the same value as getLink.
	 */
	public String getDetailUrl() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * getDesc, getDescription and getName all return title, and setDesc writes it just as setTitle
	 * does.
	 */
	public String getDesc() {
		return title;
	}

	public String getDescription() {
		return title;
	}

	public String getName() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDesc(String title) {
		this.title = title;
	}

	public String getImageUrl() {
		return picUrl;
	}

	public String getThumbUrl() {
		return picUrl;
	}

	public String getPic() {
		return picUrl;
	}

	/**
	 * setImageUrl, setThumbUrl and setPicUrl all overwrite the one picUrl, so the last call wins.
	 * getImageUrl, getThumbUrl and getPic all read it.
	 */
	public void setImageUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setThumbUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	/**
	 * Returns volume, which setSaleCount, setSales and setVolume all write.
	 */
	public String getSaleCount() {
		return volume;
	}

	public void setSaleCount(String volume) {
		this.volume = volume;
	}

	public void setSales(String volume) {
		this.volume = volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public String getProductId() {
		return productId;
	}

	/**
	 * Returns productId, as getProductId and getProductCode also do.
	 */
	public String getId() {
		return productId;
	}

	public String getProductCode() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * Returns indexValue, which only setIndexValue writes; it is null until then.
	 */
	public String getCursor() {
		return indexValue;
	}

	public void setIndexValue(String indexValue) {
		this.indexValue = indexValue;
	}

	/**
	 * Returns nick, the value stored by setNick.
	 */
	public String getShopName() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setExtra1(String extra1) {
		this.extra1 = extra1;
	}

	public void setExtra2(String extra2) {
		this.extra2 = extra2;
	}

	/**
	 * For N from 2 to 8, setSlotN writes the same field as setExtraN. extra1 and extra9 to extra13
	 * have only their setExtra setter.
	 */
	public void setSlot2(String extra2) {
		this.extra2 = extra2;
	}

	public void setExtra3(String extra3) {
		this.extra3 = extra3;
	}

	public void setSlot3(String extra3) {
		this.extra3 = extra3;
	}

	public void setExtra4(String extra4) {
		this.extra4 = extra4;
	}

	public void setSlot4(String extra4) {
		this.extra4 = extra4;
	}

	public void setExtra5(String extra5) {
		this.extra5 = extra5;
	}

	public void setSlot5(String extra5) {
		this.extra5 = extra5;
	}

	public void setExtra6(String extra6) {
		this.extra6 = extra6;
	}

	public void setSlot6(String extra6) {
		this.extra6 = extra6;
	}

	public void setExtra7(String extra7) {
		this.extra7 = extra7;
	}

	public void setSlot7(String extra7) {
		this.extra7 = extra7;
	}

	public void setExtra8(String extra8) {
		this.extra8 = extra8;
	}

	public void setSlot8(String extra8) {
		this.extra8 = extra8;
	}

	public void setExtra9(String extra9) {
		this.extra9 = extra9;
	}

	public void setExtra10(String extra10) {
		this.extra10 = extra10;
	}

	public void setExtra11(String extra11) {
		this.extra11 = extra11;
	}

	public void setExtra12(String extra12) {
		this.extra12 = extra12;
	}

	public void setExtra13(String extra13) {
		this.extra13 = extra13;
	}
}
