/*
 * Chrome client for Pushurl's WebView that clears the progress dialog at the end of each load.
 */
package com.pelvarex;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PushurlChromeClient extends WebChromeClient {

    final Pushurl pushurl;
    PushurlChromeClient(Pushurl pushurl) {
        super();
        this.pushurl = pushurl;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The loading dialog shown in setupViews goes away once the page is fully loaded.
        if (newProgress == 100) {
            // Every completed load reaches 100, so each page the WebView finishes hides the
            // dialog, and hide keeps the dialog object for reuse.
            pushurl.progressDialog.hide();
        }
        super.onProgressChanged(view, newProgress);
    }
}
