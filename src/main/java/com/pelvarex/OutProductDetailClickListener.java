/*
 * Opens the product detail page for a ProdfreeJiangInfoOut screen in taobaoprod. It passes a
 * detail URL built from product id, version, user id and sid, along with title, image and ids. It
 * then starts a new UserInfoThread and creates a fresh UiHandler.
 */
package com.pelvarex;

import android.content.Intent;
import android.view.View;

class OutProductDetailClickListener implements View.OnClickListener {
    private final ProdfreeJiangInfoOut outActivity;

    OutProductDetailClickListener(ProdfreeJiangInfoOut outActivity) {
        this.outActivity = outActivity;
    }

    @Override
    public void onClick(View v) {
        // Example: productid 7, version 2.1, userid 5 and sid 9 give
        // detail.ashx?pid=7&ver=2.1&DeviceType=2&UserId=5&Sid=9.
        String taobaoUrl = "http://app.shop.example/detail.ashx?pid="
                + outActivity.productid + "&ver=" + outActivity.version
                + "&DeviceType=2&UserId=" + outActivity.userid + "&Sid="
                + outActivity.sid;
        Intent intent = new Intent();
        intent.setClass(outActivity.context, taobaoprod.class);
        intent.putExtra("taobaourl", taobaoUrl);
        intent.putExtra("title", outActivity.desc);
        intent.putExtra("version", outActivity.version);
        intent.putExtra("prodid", outActivity.productid);
        intent.putExtra("img", outActivity.imgurl);
        intent.putExtra("userid", outActivity.userid);
        outActivity.startActivity(intent);
        // Each click creates and starts another UserInfoThread and replaces uiHandler. Both are
        // inner classes bound to outActivity.
        outActivity.userInfoThread = outActivity.new UserInfoThread();
        outActivity.userInfoThread.start();
        outActivity.uiHandler = outActivity.new UiHandler();
    }
}
