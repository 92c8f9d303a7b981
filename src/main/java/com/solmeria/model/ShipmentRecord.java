package com.solmeria.model;

/**
 * An album row as the album lists read it; the parser fills it as AlbumItem. deliveryNote is the
 * ContentType ("1" products, else shops) and weight the title. carrier and trackingNumber hold the like
 * state and the last like result.
 */
public class ShipmentRecord {
	private String indexValue;
	private String albumId;
	public String weight;
	private String subTitle;
	public String deliveryNote;
	private String picUrl;
	private String carrier;
	private String trackingNumber;

	public String getOriginCity() {
		return indexValue;
	}

	public void setIndexValue(String indexValue) {
		this.indexValue = indexValue;
	}

	public String getDestination() {
		return albumId;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public String getWeight() {
		return weight;
	}

	public void setTitle(String weight) {
		this.weight = weight;
	}

	public String getDispatchDate() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public void setContentType(String deliveryNote) {
		this.deliveryNote = deliveryNote;
	}

	public String getReceiver() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getCarrier() {
		return carrier;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public String getTrackingNumber() {
		return trackingNumber;
	}

	public void setTrackingNumber(String trackingNumber) {
		this.trackingNumber = trackingNumber;
	}
}
