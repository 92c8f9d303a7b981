package com.pelvarex;

import android.view.View;

/**
 * Reruns the initial load, which only fetches while products is empty.
 */
class RetryClickListener3 implements View.OnClickListener
{
    final SearchProductFragment fragment;

    RetryClickListener3(SearchProductFragment searchFragment)
    {
        this.fragment = searchFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadData();
    }
}
