/*
 * Builds a shop-detail intent for a placeholder tap. The shop's title and id go in as serializable
 * extras, a detail URL is built from the header's sid and the adapter's version, userId and sid,
 * and the raw sid, user id and version are added as plain strings. The adapter's fields are read
 * at click time, so later changes to them are seen.
 */
package com.solmeria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvarex.R;
import com.solmeria.model.GroupedItems;
import com.pelvarex.taobaoShop;

/**
 * Opens taobaoShop from the placeholder images of rows with no items. Unlike
 * ShopInfoClickListener, it sends no "pic_url" extra.
 */
class LikedShopListPlaceholderClickListener implements View.OnClickListener {
    private final GroupedItems item;
    final LikedShopListAdapter adapter;
    LikedShopListPlaceholderClickListener(LikedShopListAdapter adapter, GroupedItems item) {
        this.adapter = adapter;
        this.item = item;
    }
    
    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(adapter.context, taobaoShop.class);
        
        Bundle bundle = new Bundle();
        bundle.putSerializable("title", item.getHeader().getTitle());
        bundle.putSerializable("id", item.getHeader().getShopId());
        // pid takes the header's sid, while Sid takes the adapter's sid. With version "3", userId
        // "42", adapter sid "s1" and header sid "9", the query is
        // pid=9&ver=3&DeviceType=2&UserId=42&Sid=s1.
        bundle.putString("taobaourl", "http://app.shop.example/sdetail.ashx?pid="
                                      + item.getHeader().getSid()
                                      + "&ver="
                                      + adapter.version + "&DeviceType=2&UserId="
                                      + adapter.userId + "&Sid="
                                      + adapter.sid);
        bundle.putString("sid", item.getHeader().getSid());
        bundle.putString("userid", adapter.userId);
        bundle.putString("version", adapter.version);
        intent.putExtras(bundle);
        
        // Context must be an Activity for the cast that follows.
        adapter.context.startActivity(intent);
        
        ((Activity) adapter.context).overridePendingTransition(R.anim.open_next, R.anim.close_main);
        
    }
    
}
