/*
 * Subclasses MyParcelableMB without new state; reading goes through the Parcel constructor into
 * the superclass, and the public static CREATOR, which Android looks up by name, yields a
 * MyParcelableFindProductlist instead of the base type.
 */
package com.solmeria.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmeria.customerControl.Dialog.MyParcelableMB;

/**
 * Products of the Find tab that BBSFindIntentService broadcasts. Its elements must be types Parcel.writeList supports.
 */
public class MyParcelableFindProductlist extends MyParcelableMB {

	public MyParcelableFindProductlist() {
	}

	public MyParcelableFindProductlist(Parcel in) {
		super(in);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		public Object createFromParcel(Parcel parcel) {
			return new MyParcelableFindProductlist(parcel);
		}

		public Object[] newArray(int size) {
			return new MyParcelableFindProductlist[size];
		}
	};
}
