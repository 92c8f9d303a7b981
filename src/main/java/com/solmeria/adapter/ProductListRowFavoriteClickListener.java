/*
 * Starts a favourite request for a product in a ProductListAdapter row with the same steps as the
 * first-row favourite listener. A new FavoriteHandler and FavoriteTask replace the adapter's ones,
 * and the task starts with this product's id.
 */
package com.solmeria.adapter;

import android.view.View;

import com.solmeria.model.Product;

class ProductListRowFavoriteClickListener implements View.OnClickListener {
	private final Product product;
	final ProductListAdapter adapter;
	ProductListRowFavoriteClickListener(ProductListAdapter productListAdapter,
			Product product) {
		this.adapter = productListAdapter;
		this.product = product;

	}

	/**
	 * Each click replaces the adapter's handler and task. Handler() binds to the creating thread's
	 * looper, so the result toast runs on this thread.
	 */
	public void onClick(View v) {
		// the handler must exist before the task posts its result
		adapter.favoriteHandler = adapter.new FavoriteHandler();
		adapter.favoriteTask = adapter.new FavoriteTask();
		// Assigned before start(), so the task sees this product's id.
		adapter.favoriteTask.productId = product.getProductId();
		adapter.favoriteTask.start();
		
	}

	
}
