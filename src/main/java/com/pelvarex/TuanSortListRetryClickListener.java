/*
 * Forwards every click, whatever view was tapped, to the stored fragment's loadInitialData, so the
 * retry repeats the same load the fragment starts with.
 */
package com.pelvarex;

import android.view.View;

/**
 * Retry button: runs the initial load again.
 */
class TuanSortListRetryClickListener implements View.OnClickListener{
	final TuanSortListFragment activity;
	TuanSortListRetryClickListener(TuanSortListFragment activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.loadInitialData();
	}

}
