package com.pelvarex;

import android.view.View;

/**
 * Retry button: runs the initial load again.
 */
class RetryClickListener6 implements View.OnClickListener{
	final TuanSortListFragment activity;
	RetryClickListener6(TuanSortListFragment activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.loadInitialData();
	}

}
