/*
 * Opens the detail screen for a liked product when its picture is tapped. If AppUtils reports that
 * the app package named in onClick is installed, it starts taobaoprod with a detail URL and
 * product extras; otherwise it starts ProductActivity with arguments from
 * ProductActivity.createArguments. In both cases the adapter's context is then cast to Activity to
 * apply the open_next/close_main transition.
 */
package com.solmeria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelvarex.ProductActivity;
import com.pelvarex.R;
import com.solmeria.model.ProductItem;
import com.pelvarex.taobaoprod;
import com.solmeria.utils.AppUtils;

class LikedProductListImageClickListener implements View.OnClickListener {
    private final ProductItem item;
    final LikedProductListAdapter adapter;
    LikedProductListImageClickListener(LikedProductListAdapter adapter, ProductItem item) {
        this.adapter = adapter;
        this.item = item;
    }
    
    @Override
    public void onClick(View arg0) {
        // 判断手机是否安装淘宝
        if (AppUtils.isAppInstalled("com.taobao.taobao", adapter.context)) {
            // The URL carries the product id, the adapter's version and user id, a fixed
            // DeviceType of 2 and an empty Sid value.
            String stringurl = "http://app.shop.example/detail.ashx?pid=" + item.getProductId()
                                + "&ver=" + adapter.version
                                + "&DeviceType=2&UserId=" + adapter.userId
                                + "&Sid=";
            
            Intent intent = new Intent();
            intent.setClass(adapter.context, taobaoprod.class);
            intent.putExtra("taobaourl", stringurl);
            intent.putExtra("title", item.getName());
            intent.putExtra("version", adapter.version);
            intent.putExtra("prodid", item.getProductId());
            intent.putExtra("img", item.getImageUrl());
            intent.putExtra("userid", adapter.userId);
            adapter.context.startActivity(intent);
        }
        else {
            Intent intent;
            intent = new Intent(adapter.context, ProductActivity.class);
            // The image URL, price, id and name come from the tapped item; the trailing "0" is
            // passed to createArguments as given.
            intent.putExtras(ProductActivity.createArguments(item.getImageUrl(), item.getPrice(), item.getProductId(),
                                                             item.getName(), "0"));
            adapter.context.startActivity(intent);
            
        }
        ((Activity)adapter.context).overridePendingTransition(R.anim.open_next, R.anim.close_main);
    }
}
