/*
 * Keeps TabHostViewPagerActivity's tab bar in step with its ViewPager by selecting the tab whose
 * index matches the page the pager settles on.
 */
package com.pelvarex;

import android.support.v4.view.ViewPager;

class PagerChangeListener implements ViewPager.OnPageChangeListener {
    final TabHostViewPagerActivity activity;

    PagerChangeListener(TabHostViewPagerActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll state and offsets are not needed here, because only the final selection drives the
     * tab.
     */
    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    /**
     * A swipe selects the tab of the same index; TabHost ignores selecting the current tab, so the
     * tab listener does not move the pager back.
     */
    public void onPageSelected(int position) {
        activity.tabHost.setCurrentTab(position);
    }
}
