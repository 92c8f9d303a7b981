/*
 * Opens ProductActivity for one product when the first row's image is tapped, starting it from the
 * adapter's context.
 */
package com.solmeria.adapter;

import android.content.Intent;
import android.view.View;

import com.pelvarex.ProductActivity;
import com.solmeria.model.Product;

/**
 * Image click: opens ProductActivity for the product bound to this row, with thumbnail, price, id,
 * description and a constant "0".
 */
class ProductListFirstRowImageClickListener implements View.OnClickListener {
	private final Product product;
	final ProductListAdapter adapter;

	ProductListFirstRowImageClickListener(ProductListAdapter productListAdapter,
			Product product) {
		this.adapter = productListAdapter;
		this.product = product;
		
	}

	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,
				ProductActivity.class);
		intent.putExtras(ProductActivity.createArguments(
				product.getThumbUrl(), product.getPrice(),
				product.getProductId(), product.getDesc(),"0"));
		// No transition is overridden and no installed-app check is made, so this always opens
		// ProductActivity and never casts the context to Activity.
		adapter.context.startActivity(intent);

	}

	
}
