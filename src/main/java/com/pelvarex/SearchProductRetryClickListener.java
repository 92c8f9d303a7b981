/*
 * Retry click listener for SearchProductFragment. A click calls loadData, so a retry after a
 * failed first load starts the fetch again.
 */
package com.pelvarex;

import android.view.View;

/**
 * Reruns the initial load, which only fetches while products is empty.
 */
class SearchProductRetryClickListener implements View.OnClickListener
{
    final SearchProductFragment fragment;

    SearchProductRetryClickListener(SearchProductFragment searchFragment)
    {
        this.fragment = searchFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadData();
    }
}
