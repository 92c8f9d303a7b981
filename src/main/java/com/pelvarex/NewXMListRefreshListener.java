/*
 * Re-runs the list screen's initial data load whenever its refresh control is clicked.
 */
package com.pelvarex;

import android.view.View;

class NewXMListRefreshListener implements View.OnClickListener {
	final newXMList owner;

	NewXMListRefreshListener(newXMList local) {
		this.owner = local;
	}

	public void onClick(View view) {
		this.owner.loadInitialData();
	}
}
