/*
 * Hides the huodongAD activity's loading dialog once the WebView reports the page fully loaded,
 * and keeps the default progress handling for every report.
 */
package com.pelvarex;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class HuodongADProgressChromeClient extends WebChromeClient {
    final huodongAD activity;

    HuodongADProgressChromeClient(huodongAD activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(final WebView view, final int newProgress) {
        // Progress runs from 0 to 100, so reports before the end of a load leave the dialog
        // showing.
        if (newProgress == 100) {
            activity.loadingDialog.hide();
        }
        super.onProgressChanged(view, newProgress);
    }
}
