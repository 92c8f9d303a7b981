/*
 * Opens MainFramentActivity when a row's image is tapped. It passes the adapter's whole product
 * list, the tag "look", and the tapped record's getSlot4 value as "productid".
 */
package com.solmeria.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelvarex.MainFramentActivity;
import com.solmeria.model.ExtendedRecord;

import java.io.Serializable;

class ClassItemClickListener implements OnClickListener {
	final ClassProductAdapter adapter;
	private final ExtendedRecord item;

	ClassItemClickListener(ClassProductAdapter adapter, ExtendedRecord itemRecord) {
		this.adapter = adapter;

		item = itemRecord;
	}

	public void onClick(View arg0) {
		Intent intent = new Intent(adapter.appContext, MainFramentActivity.class);
		Bundle bundle = new Bundle();
		// The cast holds because the adapter only ever assigns an ArrayList to items.
		bundle.putSerializable("products", (Serializable) adapter.items);
		bundle.putString("tag", "look");
		bundle.putString("productid", item.getSlot4());
		intent.putExtras(bundle);
		adapter.appContext.startActivity(intent);
	}
}
