/*
 * Handles a tap on a liked shop's delete button. It drops the row at its bound position from the
 * adapter's items and passes the header's sid to removeLikeShop. It then refreshes the list and
 * calls listView.c() if a list view is set.
 */
package com.solmeria.adapter;

import android.view.View;

import com.solmeria.model.GroupedItems;

class ShopDeleteListener implements View.OnClickListener {
    ShopDeleteListener(LikedShopListAdapter adapter, int position, GroupedItems item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }
    
    final LikedShopListAdapter adapter;
    private final int position;
    private final GroupedItems item;
    
    @Override
    public void onClick(View view) {
        
        adapter.items.remove(position);
        adapter.logic.removeLikeShop(item.getHeader().getSid());
        adapter.notifyDataSetChanged();
        if (null != adapter.listView) {
            adapter.listView.c();
        }
        
    }
    
}
