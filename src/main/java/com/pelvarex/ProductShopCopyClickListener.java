/*
 * Opens taobaoShop from ProductActivity with the same extras, built the same way, as
 * ProductShopClickListener.
 */
package com.pelvarex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ProductShopCopyClickListener implements View.OnClickListener {

    final ProductActivity owner;

    ProductShopCopyClickListener(final ProductActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(owner.appContext, taobaoShop.class);
        // 创建Bundle对象
        final Bundle bundle = new Bundle();
        // 装入数据
        bundle.putString("title", owner.shopTitle.getText().toString());
        // The pairing matches ProductShopClickListener: "id" takes shareTitle, "sid" takes
        // productCode, "taobaourl" takes shareUrl and "pic_url" takes shopId. Change both
        // together.
        bundle.putString("id", owner.shareTitle);
        bundle.putString("sid", owner.productCode);
        bundle.putString("taobaourl", owner.shareUrl);
        bundle.putString("pic_url", owner.shopId);
        bundle.putString("userid", owner.userId);
        bundle.putString("version", owner.version);
        intent.putExtras(bundle);
        // Started through appContext, not through the activity itself.
        owner.appContext.startActivity(intent);
    }
}
