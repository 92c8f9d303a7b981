package com.pelvarex;

class PullUpRunnable implements Runnable
{
    final SearchProductFragment fragment;

    PullUpRunnable(SearchProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        // 加载完毕后调用
        fragment.pullRefreshView.onFooterRefreshComplete();
    }
}
