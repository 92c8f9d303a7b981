/*
 * Holds TuanListFragment3 and calls owner.startInitialLoad on every tap, without reading the
 * clicked view.
 */
package com.pelvarex;

import android.view.View;

class TuanListFragment3RetryClickListener implements View.OnClickListener {
	final  TuanListFragment3 owner;
	
	TuanListFragment3RetryClickListener(TuanListFragment3 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		// Goes through a new thread pool each time.
		owner.startInitialLoad();
	}

}
