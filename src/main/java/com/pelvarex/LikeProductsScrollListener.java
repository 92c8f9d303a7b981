/*
 * Scroll listener that writes the visible window of the Likeproducts list into its firstIndex and
 * lastIndex fields on every scroll callback.
 */
package com.pelvarex;

import android.widget.AbsListView;

class LikeProductsScrollListener implements AbsListView.OnScrollListener {
	final Likeproducts likeProducts;
	LikeProductsScrollListener(Likeproducts likeProducts) {
		this.likeProducts=likeProducts;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int itemCount = likeProducts.productAdapter.getCount() - 1 + 1;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		likeProducts.firstIndex = visibleItemCount;
		// lastIndex is the position of the last visible row: first row 4 with 6 visible gives 9.
		likeProducts.lastIndex = firstVisibleItem + visibleItemCount - 1;
	}
}
