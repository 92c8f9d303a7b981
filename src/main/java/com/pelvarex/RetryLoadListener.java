/*
 * Restarts the fragment's initial load when the load-state view's retry control is clicked.
 */
package com.pelvarex;

import android.view.View;

class RetryLoadListener implements View.OnClickListener {
	final TuanListFragment4 owner;

	RetryLoadListener(TuanListFragment4 local) {
		this.owner = local;
	}

	public void onClick(View view) {
		this.owner.loadInitialData();
	}
}
