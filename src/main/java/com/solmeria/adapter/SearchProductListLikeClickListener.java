/*
 * Starts a new LikeThread for a search result's like icon on every tap. The thread is given this
 * listener, the ProductItem and the row's like ImageView, so it can reach the adapter through the
 * listener.
 */
package com.solmeria.adapter;

import android.view.View;
import android.widget.ImageView;

import com.solmeria.model.ProductItem;

class SearchProductListLikeClickListener implements View.OnClickListener {

    final SearchProductListAdapter adapter;
    private final ProductItem product;
    /**
     * The like icon of the row this listener was bound to.
     */
    private final ImageView likeView;


    SearchProductListLikeClickListener(final SearchProductListAdapter adapter, final ProductItem product, final ImageView likeView) {
        this.adapter = adapter;
        this.product = product;
        this.likeView = likeView;
    }

    /**
     * Store and network work runs off the UI thread, and the result comes back through
     * adapter.handler. Each tap starts a new thread.
     */
    @Override
    public void onClick(final View view) {
        Thread thread = new LikeThread(this,product,likeView);
        thread.start();
    }
}
