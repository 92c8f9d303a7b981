/*
 * Retry tap handler that calls MyBbsListFragment.loadData to show loading and fetch the first page
 * again.
 */
package com.pelvarex;

import android.view.View;

class RetryListener implements View.OnClickListener {
    final MyBbsListFragment fragment;

    RetryListener(MyBbsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadData();
    }
}
