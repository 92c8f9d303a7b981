/*
 * Runnable that loads Pushurl's urlInfo into its WebView and prints any exception.
 */
package com.pelvarex;

/**
 * Loads the pushed address in the Pushurl WebView; posted from scheduleInit.
 */
class PushurlUrlLoader implements Runnable {

    final Pushurl pushurl;

    PushurlUrlLoader(Pushurl pushurl) {
        super();
        this.pushurl = pushurl;
    }

    @Override
    public void run() {
        try {
            // urlInfo is read when the runnable runs and not when it is posted, so it must be set
            // by then.
            pushurl.webView.loadUrl(pushurl.urlInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
