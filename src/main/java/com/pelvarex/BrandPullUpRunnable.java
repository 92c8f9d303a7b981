package com.pelvarex;

class BrandPullUpRunnable implements Runnable
{
    final SearchBrandFragment fragment;

    BrandPullUpRunnable(SearchBrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        // 加载完毕后调用
        fragment.pullRefreshView.onFooterRefreshComplete();
    }
}
