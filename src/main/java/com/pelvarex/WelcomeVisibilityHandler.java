/*
 * Compares the page index from WelcomePageChangeListener with guideImages.length - 1; for example,
 * with four guide images only what 3 makes openButton visible, and GONE on the other pages also
 * frees its layout space.
 */
package com.pelvarex;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * msg.what is the page shown: the "open" button shows on the last guide page only.
 */
class WelcomeVisibilityHandler extends Handler {
	final Welcome welcome;

	WelcomeVisibilityHandler(Welcome welcome) {
		this.welcome = welcome;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == welcome.guideImages.length - 1) {
			welcome.openButton.setVisibility(View.VISIBLE);
		} else {
			welcome.openButton.setVisibility(View.GONE);
		}
	}
}
