/*
 * Keeps newTuanFragment2's tabs in step with its ViewPager by index; only page selection acts, and
 * the scroll callbacks do nothing.
 */
package com.pelvarex;

import android.support.v4.view.ViewPager;

/**
 * A swipe to another page selects its tab, whose TabChangeListener keeps the pager on it.
 */
class TuanPageChangeListener implements ViewPager.OnPageChangeListener {
	final newTuanFragment2 tuanFragment2;

	TuanPageChangeListener(newTuanFragment2 tuanFragment2) {
		this.tuanFragment2 = tuanFragment2;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Page and tab indexes match only while pages and tabs were added in the same order.
		tuanFragment2.tabHost.setCurrentTab(position);
	}
}
