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
        // Built by plain concatenation, so values are not URL-encoded and null fields appear as
        // "null".
        String taobaoUrl = "http://app.shop.example/detail.ashx?pid="
                + outActivity.productId + "&ver=" + outActivity.appVersion
                + "&DeviceType=2&UserId=" + outActivity.userId + "&Sid="
                + outActivity.sessionId;
        Intent intent = new Intent();
        intent.setClass(outActivity.context, taobaoprod.class);
        intent.putExtra("taobaourl", taobaoUrl);
        intent.putExtra("title", outActivity.desc);
        intent.putExtra("version", outActivity.appVersion);
        intent.putExtra("prodid", outActivity.productId);
        intent.putExtra("img", outActivity.imageUrl);
        intent.putExtra("userid", outActivity.userId);
        // The detail screen opens before UserInfoThread starts.
        outActivity.startActivity(intent);
        outActivity.userInfoThread = outActivity.new UserInfoThread();
        outActivity.userInfoThread.start();
        // Replaced after the thread has already started.
        outActivity.uiHandler = outActivity.new UiHandler();
    }
}
