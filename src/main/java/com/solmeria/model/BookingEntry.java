package com.solmeria.model;

import java.io.Serializable;
import java.util.List;

/**
 * A BBS topic as the feed, My BBS and the topic detail read it: getBookingRef the id, getGuestName
 * the poster's id, getRoomType the nickname, getCheckIn the avatar, getCheckOut the title,
 * getNights the text, getCurrency the time, getPaymentStatus the last reply time (the feed's
 * cursor), getNotes the likes, getSource the comments count, getChannel the liked flag ("0" not
 * liked), getRooms the images and getOptions the linked product. The parser fills it as BbsTopic.
 */
public class BookingEntry implements Serializable {
	private String bookingRef;
	private String guestName;
	private String roomType;
	private String checkIn;
	private String checkOut;
	private String nights;
	private String currency;
	private String paymentStatus;
	private String notes;
	private String source;
	private String channel;
	private List<ImageItem> rooms;
	private Options options;

	public String getBookingRef() {
		return bookingRef;
	}

	public void setBookingRef(String bookingRef) {
		this.bookingRef = bookingRef;
	}

	public String getGuestName() {
		return guestName;
	}

	public void setGuestName(String guestName) {
		this.guestName = guestName;
	}

	public String getRoomType() {
		return roomType;
	}

	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}

	public String getCheckIn() {
		return checkIn;
	}

	public void setCheckIn(String checkIn) {
		this.checkIn = checkIn;
	}

	public String getCheckOut() {
		return checkOut;
	}

	public void setCheckOut(String checkOut) {
		this.checkOut = checkOut;
	}

	public String getNights() {
		return nights;
	}

	public void setNights(String nights) {
		this.nights = nights;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(String paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public List<ImageItem> getRooms() {
		return rooms;
	}

	public void setRooms(List<ImageItem> rooms) {
		this.rooms = rooms;
	}

	public Options getOptions() {
		return options;
	}

	public void setOptions(Options options) {
		this.options = options;
	}

	/**
	 * An image of a topic: getDepth is its address.
	 */
	public static class ImageItem implements Serializable {
		private String picUrl;

		public String getDepth() {
			return picUrl;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}
	}

	/**
	 * An image of a topic, as My BBS names it.
	 */
	public static class ImageInfo extends ImageItem {
	}

	/**
	 * An image of a topic as the photo viewer reads it: getUnit is its position in the topic (the
	 * view id), getLength its id.
	 */
	public static class Dimensions extends ImageInfo {
		private String index;
		private String id;

		public String getUnit() {
			return index;
		}

		public void setIndex(String index) {
			this.index = index;
		}

		public String getLength() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
	}

	/**
	 * The product linked to a topic; getId is its id ("0" for none).
	 */
	public static class ProductInfo implements Serializable {
		private String productId;
		private String title;
		private String picUrl;
		private String price;

		public String getProductId() {
			return productId;
		}

		public String getId() {
			return productId;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}

		public String getName() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getImageUrl() {
			return picUrl;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}
	}

	/**
	 * The product linked to a topic as the feed reads it: getBreakfastIncluded is the product id
	 * ("0" for none), getEarlyCheckIn the picture and getPetsAllowed the price.
	 */
	public static class Options extends ProductInfo {
		public String getBreakfastIncluded() {
			return getProductId();
		}

		public String getEarlyCheckIn() {
			return getImageUrl();
		}

		public String getPetsAllowed() {
			return getPrice();
		}
	}

	/**
	 * A pinned topic: getPostcode is its id, getCity its title.
	 */
	public static class Address implements Serializable {
		private String id;
		private String title;

		public String getPostcode() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getCity() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
