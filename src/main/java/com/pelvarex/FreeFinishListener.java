/*
 * Click handler that calls finish on its newFreeList, with no custom transition.
 */
package com.pelvarex;

import android.view.View;

class FreeFinishListener implements View.OnClickListener {
	final newFreeList list;

	FreeFinishListener(newFreeList freeList) {
		list = freeList;
	}

	@Override
	public void onClick(View v) {
		list.finish();
	}
}
