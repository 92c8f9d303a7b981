/*
 * Handles a tap on a liked product's delete button. It drops the item at its bound position from
 * the adapter's list and passes its product id to removeLikeProduct. It then refreshes the list
 * and calls listView.c() when a list view is set.
 */
package com.solmeria.adapter;

import android.view.View;

import com.solmeria.model.ProductItem;

class ProductDeleteListener implements View.OnClickListener {
    ProductDeleteListener(LikedProductListAdapter adapter, int position, ProductItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }
    
    final LikedProductListAdapter adapter;
    private final int position;
    private final ProductItem item;
    
    @Override
    public void onClick(View view) {
        adapter.items.remove(position);
        adapter.logic.removeLikeProduct(item.getProductId());
        
        adapter.notifyDataSetChanged();
        if (null != adapter.listView) {
            adapter.listView.c();
        }
    }
    
}
