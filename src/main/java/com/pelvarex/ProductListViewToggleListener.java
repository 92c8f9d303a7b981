/*
 * Switches the product list between list and grid display. Each click flips isListMode, swaps the
 * toggle icon and which view is visible, and builds a new ProductAdapter that is given the new
 * mode. It attaches that adapter with a fresh ItemClickListener to the view now shown and hands it
 * the same items list, so the data stays while the layout changes.
 */
package com.pelvarex;

import android.view.View;

import com.solmeria.adapter.ProductAdapter;

class ProductListViewToggleListener implements View.OnClickListener {
	
	final newProductList productList;

	ProductListViewToggleListener(newProductList newproductlist) {
		this.productList = newproductlist;
	}

	@Override
	public void onClick(View view) {
		if (productList.isListMode) {
			// Flipped before the adapter is built, so the adapter here is constructed with false.
			productList.isListMode = false;
			productList.changeView.setImageResource(R.drawable.imgchange1);
			productList.listView.setVisibility(View.GONE);
			productList.gridView.setVisibility(View.VISIBLE);
			productList.adapter = new ProductAdapter(productList.context, productList.userId,
					productList.version, productList.isListMode);
			productList.gridView.setAdapter(productList.adapter);
			productList.gridView
					.setOnItemClickListener(productList. new ItemClickListener());
			productList.adapter.setItems(productList.items);
		} else {
			productList.isListMode = true;
			productList.changeView.setImageResource(R.drawable.imgchange);
			productList.gridView.setVisibility(View.GONE);
			productList.listView.setVisibility(View.VISIBLE);
			productList.adapter = new ProductAdapter(productList.context, productList.userId,
					productList.version, productList.isListMode);
			productList.listView.setAdapter(productList.adapter);
			productList.listView
					.setOnItemClickListener(productList. new ItemClickListener());
			productList.adapter.setItems(productList.items);
		}
	}
}
