/*
 * Tap handler for a search-result row's image: it opens ProductActivity for the row's record,
 * passing slots 7, 8, 4 and 6 and a fixed "0" through ProductActivity.createArguments.
 */
package com.solmeria.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvarex.ProductActivity;

class SearchprodsListImageClickListener implements android.view.View.OnClickListener {
    final SearchprodsListAdapter adapter;
    /**
     * Fixed at construction, so a tap always opens the record this listener was made for.
     */
    private final com.solmeria.model.ExtendedRecord item;

    SearchprodsListImageClickListener(SearchprodsListAdapter productListAdapter2, com.solmeria.model.ExtendedRecord item) {
        adapter = productListAdapter2;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // 进入产品详细
        Intent intent = new Intent(adapter.context, ProductActivity.class);
        // Mirrors SearchprodsListTitleClickListener, so tapping the title or the image opens the same
        // product page with identical arguments.
        Bundle bundle = ProductActivity.createArguments(item.getSlot7(), item.getSlot8(), item.getSlot4(), item.getSlot6(), "0");
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }
}
