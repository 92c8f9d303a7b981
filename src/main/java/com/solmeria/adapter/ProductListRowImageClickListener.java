/*
 * Opens ProductActivity for a product when a row's image in a ProductListAdapter is tapped,
 * exactly as the first-row image listener does.
 */
package com.solmeria.adapter;

import android.content.Intent;
import android.view.View;

import com.pelvarex.ProductActivity;
import com.solmeria.model.Product;

/**
 * Image click: opens ProductActivity for the product captured at bind time, passing
 * createArguments its fields plus a constant "0".
 */
class ProductListRowImageClickListener implements View.OnClickListener {
	private final Product product;
	final ProductListAdapter adapter;
	ProductListRowImageClickListener(ProductListAdapter productListAdapter,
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
		// Starts from adapter.context with no transition override and no cast to Activity.
		adapter.context.startActivity(intent);

	}

	
}
