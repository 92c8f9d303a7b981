/*
 * Adds no fields to MyParcelableMB and hands the Parcel to the superclass constructor; its own
 * CREATOR, which Android finds by that exact name, makes unparcelling yield this subclass.
 */
package com.solmeria.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmeria.customerControl.Dialog.MyParcelableMB;

import java.util.List;

/**
 * BBS topics that the BBS services broadcast. Its elements must be types Parcel.writeList supports.
 */
public class MyParcelableBBSlist extends MyParcelableMB {

	public MyParcelableBBSlist() {
	}

	public MyParcelableBBSlist(Parcel in) {
		super(in);
	}

	/**
	 * Alias for the superclass's getItems, returning the same list.
	 */
	public List getList() {
		return getItems();
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		public Object createFromParcel(Parcel parcel) {
			return new MyParcelableBBSlist(parcel);
		}

		public Object[] newArray(int size) {
			return new MyParcelableBBSlist[size];
		}
	};
}
