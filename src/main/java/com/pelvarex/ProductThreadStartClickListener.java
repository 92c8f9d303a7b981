/*
 * Runs the owner's backgroundTask on a new thread for each click, so repeated clicks can run it at
 * the same time.
 */
package com.pelvarex;

import android.view.View;

class ProductThreadStartClickListener implements View.OnClickListener {

    final ProductActivity owner;

    ProductThreadStartClickListener(final ProductActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(final View v) {
        // 启动子线程
        final Thread thread = new Thread(owner.backgroundTask);
        thread.start();
    }

}
