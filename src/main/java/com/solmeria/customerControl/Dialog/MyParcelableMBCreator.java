/*
 * Serves as MyParcelableMB.CREATOR. createFromParcel delegates to createItem, which rebuilds the
 * object from the parcel, and newArray delegates to newTypedArray to build an array of the
 * requested size.
 */
package com.solmeria.customerControl.Dialog;

import android.os.Parcel;
import android.os.Parcelable;

 class MyParcelableMBCreator implements Parcelable.Creator {
 
	public Object createFromParcel(Parcel parcel) {
		return createItem(parcel);
	}

	public Object[] newArray(int size) {
		return newTypedArray(size);
	}

	public MyParcelableMB[] newTypedArray(int size) {
		return new MyParcelableMB[size];
	}

	public MyParcelableMB createItem(Parcel parcel) {
		return new MyParcelableMB(parcel);
	}

}
