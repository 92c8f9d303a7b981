/*
 * Builds a detail URL from the ProdfreeJiangInfo screen's product id, version, user id and
 * sessionId, and starts taobaoprod with it plus title, image and ids. It then starts a new
 * UserInfoThread and installs a fresh ReplyHandler.
 */
package com.pelvarex;

import android.content.Intent;
import android.view.View;

/**
 * 产品详情点击监听 — 跳转到 {@link taobaoprod} 打开商品详情WebView
 */
class ProductDetailClickListener implements View.OnClickListener {
    private final ProdfreeJiangInfo activity;

    ProductDetailClickListener(ProdfreeJiangInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Example: productId 7, appVersion 2.1, userId 5 and sessionId 9 give
        // detail.ashx?pid=7&ver=2.1&DeviceType=2&UserId=5&Sid=9.
        String taobaoUrl = "http://app.shop.example/detail.ashx?pid="
                + activity.productId + "&ver=" + activity.appVersion
                + "&DeviceType=2&UserId=" + activity.userId + "&Sid="
                + activity.sessionId;
        Intent intent = new Intent();
        intent.setClass(activity.context, taobaoprod.class);
        intent.putExtra("taobaourl", taobaoUrl);
        intent.putExtra("title", activity.description);
        intent.putExtra("version", activity.appVersion);
        intent.putExtra("prodid", activity.productId);
        intent.putExtra("img", activity.imageUrl);
        intent.putExtra("userid", activity.userId);
        activity.startActivity(intent);
        // Every click starts another UserInfoThread and replaces replyHandler, so repeated clicks
        // start several threads.
        activity.userInfoThread = activity.new UserInfoThread();
        activity.userInfoThread.start();
        activity.replyHandler = activity.new ReplyHandler();
    }
}
