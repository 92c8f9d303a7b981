/*
 * Starts a new LikeThread on the owner for each click, then creates a fresh LikeHandler, which is
 * assigned only after the thread has started.
 */
package com.pelvarex;

import android.view.View;

class ProductStartTasksClickListener implements View.OnClickListener {
    final ProductActivity owner;

    ProductStartTasksClickListener(final ProductActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(final View v) {
        // 启动子线程
        owner.likeThread = owner.new LikeThread();
        owner.likeThread.start();
        // 实例化
        owner.likeHandler = owner.new LikeHandler();
    }

}
