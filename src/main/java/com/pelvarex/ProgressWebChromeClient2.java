package com.pelvarex;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient2 extends WebChromeClient {

    final ProdfreeJiangNew owner;

    ProgressWebChromeClient2(final ProdfreeJiangNew activity) {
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
