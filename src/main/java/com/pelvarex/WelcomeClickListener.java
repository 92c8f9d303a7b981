/*
 * Reads Welcome's lastTime field at the moment of the tap and passes that value to gotoMain; the
 * clicked view is ignored.
 */
package com.pelvarex;

import android.view.View;

/**
 * The guide's "open" button: enters the main tabs with the extras Welcome received.
 */
class WelcomeClickListener implements View.OnClickListener {
	final Welcome welcome;

	WelcomeClickListener(Welcome welcome) {
		this.welcome = welcome;
	}

	@Override
	public void onClick(View v) {
		welcome.gotoMain(welcome.lastTime);
	}
}
