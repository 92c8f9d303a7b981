package com.pelvarex;

class BrandPullDownRunnable implements Runnable
{
    final SearchBrandFragment fragment;

    BrandPullDownRunnable(SearchBrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        // A header pull fetches nothing; it only ends the header animation.
        fragment.pullRefreshView.onHeaderRefreshComplete();
    }
}
