/*
 * Loads the URL given at construction into the owner's detailWebView and swallows any exception
 * the load throws.
 */
package com.pelvarex;

class LoadUrlRunnable implements Runnable {
    private final String url;
    final ProdfreeJiangNew owner;

    LoadUrlRunnable(final ProdfreeJiangNew activity, final String taobaoUrl) {
        owner = activity;
        url = taobaoUrl;
    }

    @Override
    public void run() {
        try {
            owner.detailWebView.loadUrl(url);
        } catch (final Exception e) {
        }
    }
}
