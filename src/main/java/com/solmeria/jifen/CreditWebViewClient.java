/*
 * Lets the activity given at construction decide, for each URL the web view is about to load,
 * whether to take over that load instead of the web view.
 */
package com.solmeria.jifen;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CreditWebViewClient extends WebViewClient {
    final CreditActivity activity;

    CreditWebViewClient(CreditActivity creditActivity) {
        super();
        activity = creditActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url){
        return activity.shouldOverrideUrlLoading(view, url);
    }
}
