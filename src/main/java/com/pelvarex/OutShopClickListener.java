package com.pelvarex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OutShopClickListener implements View.OnClickListener {
    private final ProdfreeJiangInfoOut outActivity;

    OutShopClickListener(ProdfreeJiangInfoOut outActivity) {
        this.outActivity = outActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(outActivity.context, taobaoShop.class);
        Bundle b = new Bundle();
        b.putString("title", outActivity.shopName);
        // shopId fills id, sid, pid and Sid alike.
        b.putString("id", outActivity.shopId);
        b.putString("sid", outActivity.shopId);
        // Concatenated without encoding, so a null field becomes the text "null" in the URL.
        b.putString("taobaourl", "http://app.shop.example/sdetail.ashx?pid="
                + outActivity.shopId + "&ver=" + outActivity.appVersion
                + "&DeviceType=2&UserId=" + outActivity.userId + "&Sid="
                + outActivity.shopId);
        b.putString("pic_url", "http://shop.example/images/qr_ad.png");
        b.putString("userid", outActivity.userId);
        b.putString("version", outActivity.appVersion);
        intent.putExtras(b);
        outActivity.context.startActivity(intent);
    }
}
