/*
 * Scroll listener that stores the visible row count of the Lookproducts list in headerCount and
 * the last visible position in position.
 */
package com.pelvarex;

import android.widget.AbsListView;

class LookProductsScrollListener implements AbsListView.OnScrollListener {
	final Lookproducts lookProducts;

	LookProductsScrollListener(Lookproducts lookProducts) {
		this.lookProducts = lookProducts;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int count = lookProducts.adapter.getCount() - 1 + 1;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		lookProducts.headerCount = visibleItemCount;
		// For example, first row 2 with 5 visible makes position 6.
		lookProducts.position = firstVisibleItem + visibleItemCount - 1;
	}
}
