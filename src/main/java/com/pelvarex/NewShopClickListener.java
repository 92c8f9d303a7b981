/*
 * Opens taobaoShop for the shop of a ProdfreeJiangNew screen. It passes the shop name, the shop
 * id, a shop detail URL, a fixed picture URL, the user id and the version.
 */
package com.pelvarex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/** 点击店铺跳转到店铺页面的监听类 */
class NewShopClickListener implements View.OnClickListener {
    private final ProdfreeJiangNew newActivity;

    NewShopClickListener(ProdfreeJiangNew newActivity) {
        this.newActivity = newActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(newActivity.context, taobaoShop.class);
        Bundle b = new Bundle();
        b.putString("title", newActivity.shopName);
        // sid fills the id and sid keys and both the pid and Sid query parameters. For example,
        // sid 42, version 3 and userId 8 give
        // sdetail.ashx?pid=42&ver=3&DeviceType=2&UserId=8&Sid=42.
        b.putString("id", newActivity.sid);
        b.putString("sid", newActivity.sid);
        b.putString("taobaourl", "http://app.shop.example/sdetail.ashx?pid="
                + newActivity.sid + "&ver=" + newActivity.version
                + "&DeviceType=2&UserId=" + newActivity.userId + "&Sid="
                + newActivity.sid);
        b.putString("pic_url", "http://shop.example/images/qr_ad.png");
        b.putString("userid", newActivity.userId);
        b.putString("version", newActivity.version);
        intent.putExtras(b);
        // No transition is applied after starting the shop screen.
        newActivity.context.startActivity(intent);
    }
}
