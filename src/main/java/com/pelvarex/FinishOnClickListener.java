/*
 * Click listener that only calls finish() on the newMBFragment it was built with.
 */
package com.pelvarex;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {

	final newMBFragment controller;

	FinishOnClickListener(newMBFragment controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.finish();
	}

}
