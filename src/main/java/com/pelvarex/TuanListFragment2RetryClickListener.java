/*
 * Holds TuanListFragment2 and calls activity.loadInitialData on every tap; the tapped view is not
 * read.
 */
package com.pelvarex;

import android.view.View;

/**
 * Retry button: runs the initial load again.
 */
class TuanListFragment2RetryClickListener implements View.OnClickListener{
	final TuanListFragment2 activity;
	TuanListFragment2RetryClickListener(TuanListFragment2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.loadInitialData();
	}

}
