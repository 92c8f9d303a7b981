/*
 * Keeps tabs and pages in step. On a switch to another tag it re-enables the previous tab view,
 * disables the new current one and records the tag. In every case it then moves viewPager to the
 * current tab's index.
 */
package com.pelvarex;

import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {
    final newTuanFragment2 tuanFragment2;

    TabChangeListener(newTuanFragment2 paramnewTuanFragment2) {
        this.tuanFragment2 = paramnewTuanFragment2;
    }

    public void onTabChanged(String paramString) {
        if (!this.tuanFragment2.currentTabTag.equals(paramString)) {
            this.tuanFragment2.currentTabView.setEnabled(true);
            this.tuanFragment2.currentTabView = this.tuanFragment2.tabHost.getCurrentTabView();
            this.tuanFragment2.currentTabView.setEnabled(false);
            this.tuanFragment2.currentTabTag = paramString;
        }
        this.tuanFragment2.viewPager.setCurrentItem(this.tuanFragment2.tabHost.getCurrentTab());
    }
}
