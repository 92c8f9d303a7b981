/*
 * Tap handler for a search-result row's favourite control: each tap puts a fresh FavoriteThread
 * and FavoriteHandler on the adapter for this row's record and starts the thread.
 */
package com.solmeria.adapter;

import android.view.View;

class SearchprodsListFavoriteClickListener implements android.view.View.OnClickListener {
    final SearchprodsListAdapter adapter;
    private final com.solmeria.model.ExtendedRecord item;

    SearchprodsListFavoriteClickListener(SearchprodsListAdapter productListAdapter2, com.solmeria.model.ExtendedRecord item) {
        adapter = productListAdapter2;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Every tap replaces the adapter's thread and handler fields. Building the handler here
        // ties its messages to the UI thread.
        adapter.favoriteThread = adapter.new FavoriteThread();
        // Slot4 is the same value the title and image listeners pass as the third product
        // argument.
        adapter.favoriteThread.productId = item.getSlot4();
        // 先创建结果处理器，线程结束时才能发送消息
        adapter.favoriteHandler = adapter.new FavoriteHandler();
        adapter.favoriteThread.start();
    }
}
