/*
 * Close button of newscTabFragment. It finishes the screen, then sets the open_main and close_next
 * transition.
 */
package com.pelvarex;

import android.app.Activity;
import android.view.View;

class ScTabCloseWithAnimClickListener implements View.OnClickListener {
	final newscTabFragment fragment;

	ScTabCloseWithAnimClickListener(newscTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View paramView) {
		// Finishes with the open_main/close_next transition. context must be an Activity for the
		// cast.
		fragment.finish();
		((Activity) fragment.context).overridePendingTransition(
				R.anim.open_main, R.anim.close_next);
	}
}
