/*
 * Reuses MyParcelableMB's parcel format unchanged: the Parcel constructor defers to the
 * superclass, and CREATOR, found by Android through that exact public static name, rebuilds
 * instances and arrays of this subclass.
 */
package com.solmeria.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmeria.customerControl.Dialog.MyParcelableMB;

/**
 * Pinned BBS topics that BBSIntentService broadcasts. Its elements must be types Parcel.writeList supports.
 */
public class MyParcelableBBStop extends MyParcelableMB {

	public MyParcelableBBStop() {
	}

	public MyParcelableBBStop(Parcel in) {
		super(in);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		public Object createFromParcel(Parcel parcel) {
			return new MyParcelableBBStop(parcel);
		}

		public Object[] newArray(int size) {
			return new MyParcelableBBStop[size];
		}
	};
}
