/*
 * Keeps MyParcelableMB's parcel format and adds a type-specific CREATOR, which rebuilds this class
 * by passing the Parcel to the superclass constructor; the field must keep the name CREATOR for
 * Android to find it.
 */
package com.solmeria.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmeria.customerControl.Dialog.MyParcelableMB;

/**
 * Banners of the Find tab that BBSFindIntentService broadcasts. Its elements must be types Parcel.writeList supports.
 */
public class MyParcelableFindlist extends MyParcelableMB {

	public MyParcelableFindlist() {
	}

	public MyParcelableFindlist(Parcel in) {
		super(in);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		public Object createFromParcel(Parcel parcel) {
			return new MyParcelableFindlist(parcel);
		}

		public Object[] newArray(int size) {
			return new MyParcelableFindlist[size];
		}
	};
}
