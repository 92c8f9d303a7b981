/*
 * Loads the URL into detailWebView, unlike FavoriteUrlLoader, which uses popupWebView. Any
 * exception from loadUrl is discarded.
 */
package com.pelvarex;

/**
 * WebView加载指定URL的Runnable
 */
class UrlLoadRunnable implements Runnable {
    private final ProdfreeJiangInfo activity;
    private final String url;

    UrlLoadRunnable(ProdfreeJiangInfo activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            activity.detailWebView.loadUrl(url);
        } catch (Exception e) {
            // ignore
        }
    }
}
