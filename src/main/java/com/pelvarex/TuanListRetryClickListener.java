/*
 * Holds the TuanListFragment and sends every tap on its view to tuanList.loadFirstPage, without
 * reading which view was tapped.
 */
package com.pelvarex;

import android.view.View;

class TuanListRetryClickListener implements View.OnClickListener {
    final TuanListFragment tuanList;

    TuanListRetryClickListener(TuanListFragment paramTuanListFragment) {
        this.tuanList = paramTuanListFragment;
    }

    /**
     * Retry from the error view reruns the first-page load with a new executor.
     */
    public void onClick(View paramView) {
        this.tuanList.loadFirstPage();
    }
}
