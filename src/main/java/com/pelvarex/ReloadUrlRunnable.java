/*
 * Loads the activity's targetUrl into its web view when the job runs, and reports any exception
 * through onLoadError with -1.
 */
package com.pelvarex;

class ReloadUrlRunnable implements Runnable {
    final huodongAD activity;

    ReloadUrlRunnable(huodongAD activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.webView.loadUrl(activity.targetUrl);
        } catch (final Exception e) {
            activity.onLoadError(-1);
        }
    }
}
