/*
 * Forwards page title changes to the activity it was built with, and hides that activity's
 * progress dialog once loading reports full progress.
 */
package com.solmeria.jifen;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CreditChromeClient extends WebChromeClient {
    final CreditActivity activity;

    CreditChromeClient(CreditActivity creditActivity) {
        super();
        activity = creditActivity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title){
        activity.onReceivedTitle(view, title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress){
        // Only a report of 100 hides the dialog; every value still passes on to the base class.
        if (newProgress == 100){
            activity.progressDialog.hide();
        }
        super.onProgressChanged(view, newProgress);
    }
}
