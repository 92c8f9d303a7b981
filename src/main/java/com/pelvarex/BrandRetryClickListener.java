/*
 * Reruns the brand fragment's initial load when the status view's retry control is clicked.
 */
package com.pelvarex;

import android.view.View;

class BrandRetryClickListener implements View.OnClickListener
{
    final SearchBrandFragment fragment;

    BrandRetryClickListener(SearchBrandFragment searchFragment)
    {
        this.fragment = searchFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadData();
    }
}
