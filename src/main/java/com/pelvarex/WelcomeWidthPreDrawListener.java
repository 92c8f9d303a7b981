/*
 * Runs once before the dot's first draw, when layout has given it a real width rather than 0,
 * stores that width in pageWidth and unregisters itself; returning true lets the draw go ahead.
 */
package com.pelvarex;

import android.view.ViewTreeObserver;

/**
 * Reads the width of the current-page dot once it is laid out; slideTo moves the dot by that width
 * per page.
 */
class WelcomeWidthPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final Welcome welcome;

	WelcomeWidthPreDrawListener(Welcome welcome) {
		this.welcome = welcome;
	}

	@Override
	public boolean onPreDraw() {
		welcome.pageWidth = welcome.curDot.getWidth();
		welcome.curDot.getViewTreeObserver().removeOnPreDrawListener(this);
		return true;
	}
}
