/*
 * Opens taobaoShop for the shop of a ProdfreeJiangInfoOut screen. It passes ShopName as the title,
 * a shop detail URL, a fixed picture URL, the user id and the version.
 */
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
        b.putString("title", outActivity.ShopName);
        // Sid fills id, sid, pid and Sid alike.
        b.putString("id", outActivity.Sid);
        b.putString("sid", outActivity.Sid);
        // Example: Sid 12, version 3 and userid 8 give
        // sdetail.ashx?pid=12&ver=3&DeviceType=2&UserId=8&Sid=12.
        b.putString("taobaourl", "http://app.shop.example/sdetail.ashx?pid="
                + outActivity.Sid + "&ver=" + outActivity.version
                + "&DeviceType=2&UserId=" + outActivity.userid + "&Sid="
                + outActivity.Sid);
        b.putString("pic_url", "http://shop.example/images/qr_ad.png");
        b.putString("userid", outActivity.userid);
        b.putString("version", outActivity.version);
        intent.putExtras(b);
        // The shop screen starts through outActivity.context, and no transition is set.
        outActivity.context.startActivity(intent);
    }
}
