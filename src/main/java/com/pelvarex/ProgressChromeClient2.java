package com.pelvarex;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient2 extends WebChromeClient {
    final huodongAD activity;

    ProgressChromeClient2(huodongAD activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(final WebView view, final int newProgress) {
        if (newProgress == 100) {
            activity.loadingDialog.hide();
        }
        super.onProgressChanged(view, newProgress);
    }
}
