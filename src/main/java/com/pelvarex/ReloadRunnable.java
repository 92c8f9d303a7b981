/*
 * Reloads huodongAD's web view and reports any exception to the activity through onLoadError with
 * -1.
 */
package com.pelvarex;

class ReloadRunnable implements Runnable {
    final huodongAD activity;

    ReloadRunnable(huodongAD activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.webView.reload();
        } catch (final Exception e) {
            activity.onLoadError(-1);
        }
    }
}
