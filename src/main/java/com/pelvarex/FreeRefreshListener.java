/*
 * Click handler that reloads newFreeList by calling its loadInitialData on the UI thread.
 */
package com.pelvarex;

import android.view.View;

class FreeRefreshListener implements View.OnClickListener {
	final newFreeList list;

	FreeRefreshListener(newFreeList freeList) {
		list = freeList;
	}

	@Override
	public void onClick(View v) {
		list.loadInitialData();
	}
}
