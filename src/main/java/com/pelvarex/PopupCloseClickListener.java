/*
 * Closes the popup of a ProdfreeJiangInfo screen. Then, based on the URL its WebView shows, it
 * either submits the event's task or posts work1, each time after putting a new Handler into
 * shareHandler.
 */
package com.pelvarex;

import android.os.Handler;
import android.util.Log;
import android.view.View;

/**
 * PopupWindow关闭按钮点击监听
 */
class PopupCloseClickListener implements View.OnClickListener {
    private final ProdfreeJiangInfo activity;

    PopupCloseClickListener(ProdfreeJiangInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
        }
        try {
            Log.e("活动pop关闭的地址多少", activity.popupWebView.getUrl());
            if (activity.popupWebView.getUrl().startsWith(
                    "http://my.m.taobao.com/promotion/receie_promotion.htm")) {
                // new Handler() binds to the looper of the clicking thread, which the later
                // results are posted to.
                activity.shareHandler = new Handler();
                activity.submitTask(activity.eventId);
            } else if (activity.pageLoaded == 1
                    && activity.popupWebView.getUrl().indexOf("login.htm") == -1) {
                activity.shareHandler = new Handler();
                activity.postWork("work1");
            }
        } catch (Exception e) {
            // ignore
        }
    }
}
