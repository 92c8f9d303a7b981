package com.pelvarex;

class PullDownRunnable implements Runnable
{
    final SearchProductFragment fragment;

    PullDownRunnable(SearchProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        // A header pull fetches nothing; it only ends the header animation.
        fragment.pullRefreshView.onHeaderRefreshComplete();
    }
}
