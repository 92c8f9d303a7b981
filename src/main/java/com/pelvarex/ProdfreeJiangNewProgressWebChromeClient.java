/*
 * Chrome client installed on ProdfreeJiangNew's WebView. It holds the activity, but its one
 * override only passes progress on to WebChromeClient.
 */
package com.pelvarex;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProdfreeJiangNewProgressWebChromeClient extends WebChromeClient {

    final ProdfreeJiangNew owner;

    ProdfreeJiangNewProgressWebChromeClient(final ProdfreeJiangNew activity) {
        owner = activity;
    }

    /**
     * Only keeps the default behaviour; no progress is shown here.
     */
    @Override
    public void onProgressChanged(final WebView view, final int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
