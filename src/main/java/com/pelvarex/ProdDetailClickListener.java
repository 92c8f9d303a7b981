/*
 * Opens the taobaoprod detail screen for the owner's product. It then starts a UserInfoThread and
 * creates a BaseShareHandler on the owner.
 */
package com.pelvarex;

import android.content.Intent;
import android.view.View;

class ProdDetailClickListener implements View.OnClickListener {
    final ProdfreeJiangNew owner;

    ProdDetailClickListener(final ProdfreeJiangNew activity) {
        owner = activity;
    }

    @Override
    public void onClick(final View v) {
        // The URL is built from productId, version, userId and sessionId, with DeviceType fixed at
        // 2.
        final String taobaoUrl = "http://app.vendor.example/detail.ashx?pid=" + owner.productId + "&ver=" + owner.version
                + "&DeviceType=2&UserId=" + owner.userId + "&Sid=" + owner.sessionId;
        final Intent intent = new Intent();
        intent.setClass(owner.context, taobaoprod.class);
        intent.putExtra("taobaourl", taobaoUrl);
        intent.putExtra("title", owner.desc);
        intent.putExtra("version", owner.version);
        intent.putExtra("prodid", owner.productId);
        intent.putExtra("img", owner.imageUrl);
        intent.putExtra("userid", owner.userId);
        owner.startActivity(intent);
        // Each click creates and starts a new thread.
        owner.userInfoThread = owner.new UserInfoThread();
        owner.userInfoThread.start();
        // The handler is assigned after the thread has started, and it replaces any handler an
        // earlier click set.
        owner.uiHandler = owner.new BaseShareHandler();
    }
}
