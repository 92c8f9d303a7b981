/*
 * Click handler whose only action is calling MainActivity.startLoading, whichever view was
 * clicked.
 */
package com.pelvarex;

import android.view.View;

class MainClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainClickListener(MainActivity activity) {
		this.activity=activity;
	}
	
	public void onClick(View view) {
		activity.startLoading();
	}
}
