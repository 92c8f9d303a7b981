/*
 * Hides the Pushshop progress dialog when the WebView reports 100 percent progress, and passes
 * every progress value on to the default handler.
 */
package com.pelvarex;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PushshopChromeClient extends WebChromeClient {

    final Pushshop pushshop;
    PushshopChromeClient(Pushshop pushshop) {
        super();
        this.pushshop = pushshop;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            pushshop.progressDialog.hide();
        }
        super.onProgressChanged(view, newProgress);
    }
}
