/*
 * Adds nothing to MyParcelableMB but a distinct type: CREATOR builds this class from a Parcel by
 * way of the superclass constructor, so receivers can cast the result to MyParcelableCommentslist;
 * renaming CREATOR would break unparcelling.
 */
package com.solmeria.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmeria.customerControl.Dialog.MyParcelableMB;

/**
 * Comments of a topic that BBSCommentsIntentService broadcasts. Its elements must be types Parcel.writeList supports.
 */
public class MyParcelableCommentslist extends MyParcelableMB {

	public MyParcelableCommentslist() {
	}

	public MyParcelableCommentslist(Parcel in) {
		super(in);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		public Object createFromParcel(Parcel parcel) {
			return new MyParcelableCommentslist(parcel);
		}

		public Object[] newArray(int size) {
			return new MyParcelableCommentslist[size];
		}
	};
}
