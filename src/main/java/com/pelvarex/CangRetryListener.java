/*
 * Retry tap handler that restarts MyBbsCangListFragment's loading through loadData, which shows
 * the loading view again.
 */
package com.pelvarex;

import android.view.View;

class CangRetryListener implements View.OnClickListener {
    final MyBbsCangListFragment fragment;

    CangRetryListener(MyBbsCangListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadData();
    }
}
