/*
 * Starts a favourite request for one row. Each click installs a fresh MessageHandler and
 * FavoriteThread on the adapter, gives the thread this item's getSlot4 value and starts it.
 */
package com.solmeria.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.solmeria.model.ExtendedRecord;

class FavoriteClickListener implements OnClickListener {
	final ClassProductAdapter adapter;
	private final ExtendedRecord item;

	FavoriteClickListener(ClassProductAdapter adapter, ExtendedRecord itemRecord) {
		this.adapter = adapter;

		item = itemRecord;
	}

	public void onClick(View arg0) {
		// the handler must exist before the thread can post its result
		adapter.messageHandler = adapter.new MessageHandler();
		adapter.favoriteThread = adapter.new FavoriteThread();
		// Assigned before start, so the new thread is guaranteed to see the product id.
		adapter.favoriteThread.productId = this.item.getSlot4();
		adapter.favoriteThread.start();
	}

}
