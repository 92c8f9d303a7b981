/*
 * Reloads the push product screen by calling PushProductActivity.loadData on each tap.
 */
package com.pelvarex;

import android.view.View;

class PushActionClickListener implements View.OnClickListener {
	final PushProductActivity activity;
	
	PushActionClickListener(PushProductActivity ppa){
		activity = ppa;
	}
	
	public void onClick(View v) {
		activity.loadData();
	}
}
