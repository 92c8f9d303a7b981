/*
 * Marks a MyParcelableMB payload with its own type and no added state: the Parcel constructor
 * delegates to the superclass, and CREATOR returns this class and arrays of it so a receiver
 * unparcels the right type.
 */
package com.solmeria.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmeria.customerControl.Dialog.MyParcelableMB;

/**
 * Topic images that the feed hands to BBSphotos. Its elements must be types Parcel.writeList supports.
 */
public class MyParcelableTeChanImgs extends MyParcelableMB {

	public MyParcelableTeChanImgs() {
	}

	public MyParcelableTeChanImgs(Parcel in) {
		super(in);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		public Object createFromParcel(Parcel parcel) {
			return new MyParcelableTeChanImgs(parcel);
		}

		public Object[] newArray(int size) {
			return new MyParcelableTeChanImgs[size];
		}
	};
}
