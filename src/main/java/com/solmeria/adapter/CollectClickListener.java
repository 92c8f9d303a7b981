/*
 * Starts a background collect request for one product when its collect button is tapped, wiring a
 * fresh result handler and worker thread into the adapter's shared fields before starting the
 * thread.
 */
package com.solmeria.adapter;

import android.view.View;

import com.solmeria.model.Product;

class CollectClickListener implements View.OnClickListener {

	private final Product product;
	final CollectProductAdapter adapter;

	CollectClickListener(CollectProductAdapter adapter, Product product) {
		this.adapter = adapter;
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		// The handler must exist before the thread posts its result to it.
		this.adapter.collectHandler = this.adapter.new CollectResultHandler();

		this.adapter.collectThread = this.adapter.new CollectThread();

		// productId has to be set before start(), because run() reads it on the worker thread.
		this.adapter.collectThread.productId = this.product.getId();
		this.adapter.collectThread.start();
	}
}
