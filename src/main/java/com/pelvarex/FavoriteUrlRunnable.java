/*
 * Loads a given URL into the owner's popupWebView and logs it, swallowing any exception from the
 * load.
 */
package com.pelvarex;

import android.util.Log;

class FavoriteUrlRunnable implements Runnable {
    /**
     * URL given at construction, loaded unchanged.
     */
    private final String url;
    final ProdfreeJiangNew owner;

    FavoriteUrlRunnable(final ProdfreeJiangNew activity, final String taobaoUrl) {
        owner = activity;
        url = taobaoUrl;
    }

    @Override
    public void run() {
        try {
            owner.popupWebView.loadUrl(url);
            Log.e("活动收藏url", url);
        } catch (final Exception e) {
        }
    }
}
