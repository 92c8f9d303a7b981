/*
 * Handles gestures on the liked-products swipe list; only the handlers with bodies act. a(int)
 * opens a detail screen for the product at the given position, b(int) calls the list's c(), and
 * onDismiss removes rows from the adapter.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;

import com.solmeria.model.ProductItem;
import com.solmeria.utils.AppUtils;
import com.swipelistview.BaseSwipeListViewListener;

class ProductSwipeListener extends BaseSwipeListViewListener {

    final ProductListFragment owner;

    ProductSwipeListener(ProductListFragment productListFragment) {
        this.owner = productListFragment;
    }

    @Override
    public void a(int position, boolean opened) {
    }

    @Override
    public void b(int position, boolean opened) {
    }

    @Override
    public void a() {
    }

    @Override
    public void onMove(int position, float paramFloat) {
    }

    @Override
    public void onStartOpen(int position, int action, boolean right) {
    }

    @Override
    public void c(int position, boolean right) {
    }

    /**
     * Reads the product at the position from the list view. When a particular shopping app's
     * package is installed, it opens taobaoprod with a detail-page URL built from the product id,
     * version and user id, and passes title, image and ids as extras. Otherwise it opens
     * ProductActivity with image, price, id, title and "0". Both paths apply the
     * open_next/close_main transition, which requires the context to be an Activity.
     */
    @Override
    public void a(int position) {
        ProductItem record = (ProductItem) owner.listView.getItemAtPosition(position);
        if (AppUtils.isAppInstalled("com.taobao.taobao", owner.context)) {
            String url = "http://app.shop.example/detail.ashx?pid=" + record.getId() + "&ver=" + owner.version + "&DeviceType=2&UserId=" + owner.userId + "&Sid=";
            Intent baseIntent = new Intent();
            baseIntent.setClass(owner.context, taobaoprod.class);
            baseIntent.putExtra("taobaourl", url);
            baseIntent.putExtra("title", record.getTitle());
            baseIntent.putExtra("version", owner.version);
            baseIntent.putExtra("prodid", record.getId());
            baseIntent.putExtra("img", record.getImageUrl());
            baseIntent.putExtra("userid", owner.userId);
            owner.context.startActivity(baseIntent);
        } else {
            Intent intent = new Intent(owner.context, ProductActivity.class);
            intent.putExtras(ProductActivity.createArguments(record.getImageUrl(),
                    record.getPrice(), record.getId(), record.getTitle(),"0"));
            owner.context.startActivity(intent);
        }
        ((Activity) owner.context).overridePendingTransition(R.anim.open_next, R.anim.close_main);
    }

    @Override
    public void b(int position) {
        owner.listView.c();
    }

    /**
     * Positions are removed in the given order. When they arrive highest first, each removal
     * leaves the lower positions still pointing at the same rows.
     */
    @Override
    public void onDismiss(int[] reverseSortedPositions) {
        for (int position : reverseSortedPositions) {
            owner.listAdapter.removeItem(position);
        }
    }
}
