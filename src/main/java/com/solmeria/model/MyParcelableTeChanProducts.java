/*
 * Reuses MyParcelableMB unchanged apart from its type; the Parcel constructor forwards to the
 * superclass reader, and CREATOR, required under exactly that name, produces this subclass and its
 * arrays when a Parcel is read back.
 */
package com.solmeria.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmeria.customerControl.Dialog.MyParcelableMB;

/**
 * Products of a local deal that TCIntentService broadcasts. Its elements must be types Parcel.writeList supports.
 */
public class MyParcelableTeChanProducts extends MyParcelableMB {

	public MyParcelableTeChanProducts() {
	}

	public MyParcelableTeChanProducts(Parcel in) {
		super(in);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		public Object createFromParcel(Parcel parcel) {
			return new MyParcelableTeChanProducts(parcel);
		}

		public Object[] newArray(int size) {
			return new MyParcelableTeChanProducts[size];
		}
	};
}
