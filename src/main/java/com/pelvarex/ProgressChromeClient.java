/*
 * Passes each progress value straight to WebChromeClient's own handling. Nothing on the
 * ProdfreeJiangInfo screen changes as pages load.
 */
package com.pelvarex;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient — 监听页面加载进度变化
 */
class ProgressChromeClient extends WebChromeClient {
    private final ProdfreeJiangInfo activity;

    ProgressChromeClient(ProdfreeJiangInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
