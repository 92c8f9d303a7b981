/*
 * Keeps a ViewPager in step with a TabHost: whenever the selected tab changes, the activity's
 * pager moves to the page whose index matches the current tab.
 */
package com.pelvarex;

import android.widget.TabHost;

class TabHostChangeListener implements TabHost.OnTabChangeListener {
    final TabHostViewPagerActivity activity;

    TabHostChangeListener(TabHostViewPagerActivity activity) {
        this.activity = activity;
    }

    /**
     * Tabs and pages are added in the same order, so the pager follows the tab by its index.
     */
    public void onTabChanged(String tabId) {
        activity.viewPager.setCurrentItem(activity.tabHost.getCurrentTab());
    }
}
