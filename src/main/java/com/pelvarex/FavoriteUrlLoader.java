/*
 * Loads the given URL into the popup WebView of a ProdfreeJiangInfo screen and logs it. Any
 * exception from the load or the log is discarded.
 */
package com.pelvarex;

import android.util.Log;

/**
 * 收藏WebView URL加载Runnable
 */
class FavoriteUrlLoader implements Runnable {
    private final ProdfreeJiangInfo activity;
    private final String url;

    FavoriteUrlLoader(ProdfreeJiangInfo activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            activity.popupWebView.loadUrl(url);
            Log.e("活动收藏url", url);
        } catch (Exception e) {
            // ignore
        }
    }
}
