/*
 * Wraps a raw List so it can travel in a Parcel. writeToParcel writes the list with writeList, and
 * the Parcel constructor, reached through CREATOR, reads it back with readArrayList using this
 * class's loader.
 */
package com.solmeria.customerControl.Dialog;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MyParcelableMB implements Parcelable {

	public MyParcelableMB() {
	}

	public MyParcelableMB(Parcel in) {
		this.items = in
				.readArrayList(MyParcelableMB.class.getClassLoader());
	}

	private List items = new ArrayList();

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeList(items);
	}

	public static final Parcelable.Creator CREATOR = new MyParcelableMBCreator();
}
