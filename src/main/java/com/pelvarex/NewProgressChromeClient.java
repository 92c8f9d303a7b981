/*
 * Passes each progress value straight to WebChromeClient's own handling. Nothing on the
 * ProdfreeJiangNew screen changes as pages load.
 */
package com.pelvarex;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** 页面加载进度值的变化的监听类 */
class NewProgressChromeClient extends WebChromeClient {
    private final ProdfreeJiangNew newActivity;

    NewProgressChromeClient(ProdfreeJiangNew newActivity) {
        this.newActivity = newActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
