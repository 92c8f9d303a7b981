package com.pelvarex;

import android.view.View;

/**
 * Retry button: runs the initial load again.
 */
class RetryClickListener5 implements View.OnClickListener{
	final TuanListFragment2 activity;
	RetryClickListener5(TuanListFragment2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.loadInitialData();
	}

}
