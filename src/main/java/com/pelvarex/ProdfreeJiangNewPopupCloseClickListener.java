/*
 * Close button of ProdfreeJiangNew's popup. It dismisses the popup, then checks the URL its
 * WebView ended on to decide between fetching event data and posting a work result.
 */
package com.pelvarex;

import android.os.Handler;
import android.util.Log;
import android.view.View;

class ProdfreeJiangNewPopupCloseClickListener implements View.OnClickListener {
    final ProdfreeJiangNew owner;

    ProdfreeJiangNewPopupCloseClickListener(final ProdfreeJiangNew activity) {
        owner = activity;
    }

    @Override
    public void onClick(final View v) {
        // The null and isShowing checks skip the dismiss when the popup was never created or is
        // already closed.
        if (owner.popupWindow != null && owner.popupWindow.isShowing()) {
            owner.popupWindow.dismiss();
        }
        try {
            // The dismiss has already run, so an exception here, for example from a null URL, only
            // ends the click through the empty catch below.
            Log.e("活动pop关闭的地址多少", owner.popupWebView.getUrl());
            if (owner.popupWebView.getUrl().startsWith("http://my.m.taobao.com/promotion/receie_promotion.htm")) {
                // postHandler is recreated on this UI thread before starting work that posts back
                // to it.
                owner.postHandler = new Handler();
                owner.fetchDataAsync(owner.eventId);
            } else if (owner.workPageLoaded == 1 && owner.popupWebView.getUrl().indexOf("login.htm") == -1) {
                owner.postHandler = new Handler();
                owner.postWorkResult("work1");
            }
        } catch (final Exception e) {
        }
    }
}
