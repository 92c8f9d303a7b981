/*
 * Click listener holding Searchprods. Each click calls loadData, with no check for a load that is
 * already running.
 */
package com.pelvarex;

import android.view.View;

/**
 * The retry box loads the first page again.
 */
class SearchprodsClickListener implements View.OnClickListener {
	final Searchprods searchprods;

	SearchprodsClickListener(Searchprods searchprods) {
		this.searchprods = searchprods;
	}

	@Override
	public void onClick(View v) {
		searchprods.loadData();
	}
}
