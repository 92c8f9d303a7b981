/*
 * Click listener that finishes the newMBFragment screen and then sets the animation pair.
 * controller.context must be an Activity, or the cast throws, and overridePendingTransition has to
 * follow finish() directly.
 */
package com.pelvarex;

import android.app.Activity;
import android.view.View;

class FinishWithTransitionClickListener implements View.OnClickListener {

	final newMBFragment controller;

	FinishWithTransitionClickListener(newMBFragment controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.finish();
		((Activity) controller.context).overridePendingTransition(
				R.anim.open_main, R.anim.close_next);
	}

}
