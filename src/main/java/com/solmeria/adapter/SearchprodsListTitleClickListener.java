/*
 * Tap handler for a search-result row's title: it builds ProductActivity's arguments from the
 * row's record and starts that activity from the adapter's context.
 */
package com.solmeria.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvarex.ProductActivity;

class SearchprodsListTitleClickListener implements android.view.View.OnClickListener {
    final SearchprodsListAdapter adapter;
    private final com.solmeria.model.ExtendedRecord item;

    SearchprodsListTitleClickListener(SearchprodsListAdapter productListAdapter2, com.solmeria.model.ExtendedRecord item) {
        adapter = productListAdapter2;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // 进入产品详细
        Intent intent = new Intent(adapter.context, ProductActivity.class);
        // These are the same arguments as the image click. slot7 is also the list's image source
        // and slot8 its price, and the last argument is always "0" here.
        Bundle bundle = ProductActivity.createArguments(item.getSlot7(), item.getSlot8(), item.getSlot4(), item.getSlot6(), "0");
        intent.putExtras(bundle);
        // No transition override follows, unlike the topic header listener, so the platform's
        // default activity animation plays.
        adapter.context.startActivity(intent);

    }
}
