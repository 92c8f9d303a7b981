/*
 * Click listener that closes the activity held by the given newphotos.PhotoHandler when its view
 * is tapped.
 */
package com.pelvarex;

import android.view.View;

class ActivityFinishClickListener implements View.OnClickListener {
	final newphotos.PhotoHandler owner;

	ActivityFinishClickListener(newphotos.PhotoHandler photoHandler) {
		owner = photoHandler;
	}

	@Override
	public void onClick(View paramView) {
		owner.activity.finish();
	}
}
