/*
 * Scroll listener that writes the visible window of the Likeshops list into its firstIndex and
 * lastIndex fields on every scroll callback.
 */
package com.pelvarex;

import android.widget.AbsListView;

class LikeShopsScrollListener implements AbsListView.OnScrollListener {
	final Likeshops likeShops;
	LikeShopsScrollListener(Likeshops likeShops) {
		this.likeShops=likeShops;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int itemCount = likeShops.shopAdapter.getCount() - 1 + 1;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		likeShops.firstIndex = visibleItemCount;
		// lastIndex is the last visible position: first row 0 with 8 visible gives 7.
		likeShops.lastIndex = firstVisibleItem + visibleItemCount - 1;
	}
}
