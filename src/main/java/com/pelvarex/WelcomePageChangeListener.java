/*
 * Acts only on page selection in the guide ViewPager; the scroll and scroll-state callbacks are
 * empty, so only a selection changes state.
 */
package com.pelvarex;

import android.support.v4.view.ViewPager;

/**
 * Moves the current-page dot to the selected page, records it as currentIndex, and tells the
 * handler which page is shown.
 */
class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {
	final Welcome welcome;

	WelcomePageChangeListener(Welcome welcome) {
		this.welcome = welcome;
	}

	@Override
	public void onPageSelected(int position) {
		welcome.slideTo(position);
		// The same position goes into currentIndex and, as msg.what, to WelcomeVisibilityHandler,
		// which compares it with the last guide page.
		welcome.currentIndex = position;
		welcome.handler.sendEmptyMessage(position);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
