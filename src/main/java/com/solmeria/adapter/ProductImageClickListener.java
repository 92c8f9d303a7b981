/*
 * Opens ProductActivity when a product's image is tapped. It passes the same arguments as the
 * detail-label listener: image URL, price, id, description and a fixed "0". The adapter provides
 * only the starting Context.
 */
package com.solmeria.adapter;

import android.content.Intent;
import android.view.View;

import com.pelvarex.ProductActivity;
import com.solmeria.model.Product;

class ProductImageClickListener implements View.OnClickListener {

	private final Product product;
	final CollectProductAdapter adapter;

	ProductImageClickListener(CollectProductAdapter adapter, Product product) {
		this.adapter = adapter;
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, ProductActivity.class);

		intent.putExtras(ProductActivity.createArguments(product.getImageUrl(),
				product.getPrice(), product.getId(), product.getDescription(), "0"));
		adapter.context.startActivity(intent);
	}
}
