/*
 * Sends the cancel button of newSearchActivity through its own onKeyDown.
 */
package com.pelvarex;

import android.view.KeyEvent;
import android.view.View;

/**
 * The cancel button leaves the screen as the back key does.
 */
class SearchBackClickListener implements View.OnClickListener {
	final newSearchActivity activity;

	SearchBackClickListener(newSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Because the event is null, onKeyDown must not read its KeyEvent argument on this path.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}
}
