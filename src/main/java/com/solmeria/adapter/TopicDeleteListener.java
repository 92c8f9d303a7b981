/*
 * Handles a tap on a liked topic's delete button. It drops the row at its bound position from the
 * adapter's items and passes the header's album id to removeLikeTopic. It then refreshes the list
 * and calls listView.c() when a list view is set.
 */
package com.solmeria.adapter;

import android.view.View;

import com.solmeria.model.HeaderItems;

class TopicDeleteListener implements View.OnClickListener {
    TopicDeleteListener(TopicListAdapter adapter, int position, HeaderItems item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }
    
    final TopicListAdapter adapter;
    private final int position;
    private final HeaderItems item;
    
    @Override
    public void onClick(View view) {
        
        adapter.items.remove(position);
        adapter.logic.removeLikeTopic(item.getHeader().getAlbumId());
        adapter.notifyDataSetChanged();
        if (null != adapter.listView) {
            adapter.listView.c();
        }
    }
    
}
