/*
 * Carries one TcInfo across a Parcel by Java serialization, written by writeToParcel and rebuilt
 * by the Parcel constructor that CREATOR calls.
 */
package com.solmeria.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A local deal that TCIntentService broadcasts; the deal may be null.
 */
public class MyParcelableTeChanInfo implements Parcelable {

	private TcInfo info;

	public MyParcelableTeChanInfo() {
	}

	public MyParcelableTeChanInfo(Parcel in) {
		// Reads back what writeToParcel wrote; the cast expects a TcInfo or null, and any other
		// serialized type throws ClassCastException.
		this.info = (TcInfo) in.readSerializable();
	}

	public TcInfo getInfo() {
		return info;
	}

	public void setInfo(TcInfo info) {
		this.info = info;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		// Uses Java serialization, so TcInfo must be Serializable; a null deal is written and read
		// back as null.
		parcel.writeSerializable(info);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		public Object createFromParcel(Parcel parcel) {
			return new MyParcelableTeChanInfo(parcel);
		}

		public Object[] newArray(int size) {
			return new MyParcelableTeChanInfo[size];
		}
	};
}
