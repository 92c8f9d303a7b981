/*
 * Close click listener for newscTabFragment; ScTabCloseWithAnimClickListener is the variant that
 * adds a transition.
 */
package com.pelvarex;

import android.view.View;

class ScTabCloseClickListener implements View.OnClickListener {
	final newscTabFragment fragment;

	ScTabCloseClickListener(newscTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Finishes without any custom transition animation.
		fragment.finish();
	}
}
