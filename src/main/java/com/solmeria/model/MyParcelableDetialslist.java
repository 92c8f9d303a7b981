/*
 * Shares MyParcelableMB's layout and only supplies its own CREATOR, whose createFromParcel hands
 * the Parcel to the superclass constructor and whose newArray sizes a typed array, so the object
 * reads back as this class.
 */
package com.solmeria.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmeria.customerControl.Dialog.MyParcelableMB;

/**
 * Comments of a topic that BBSDetialsIntentService broadcasts. Its elements must be types Parcel.writeList supports.
 */
public class MyParcelableDetialslist extends MyParcelableMB {

	public MyParcelableDetialslist() {
	}

	public MyParcelableDetialslist(Parcel in) {
		super(in);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		public Object createFromParcel(Parcel parcel) {
			return new MyParcelableDetialslist(parcel);
		}

		public Object[] newArray(int size) {
			return new MyParcelableDetialslist[size];
		}
	};
}
