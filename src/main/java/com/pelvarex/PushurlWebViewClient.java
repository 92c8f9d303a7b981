/*
 * WebViewClient that keeps navigation inside Pushurl's WebView.
 */
package com.pelvarex;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the pushed page inside the Pushurl WebView, so the back, forward and reload
 * buttons work on them.
 */
class PushurlWebViewClient extends WebViewClient {

    final Pushurl pushurl;
    PushurlWebViewClient(Pushurl pushurl) {
        super();
        this.pushurl = pushurl;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The WebView loads the URL itself, and returning true marks the navigation as handled, so
        // no outside app receives the link.
        view.loadUrl(url);
        return true;
    }
}
