/*
 * On click, starts a new LikeThread on the product list and only afterwards creates a
 * LikeResultHandler in the list's likeHandler field.
 */
package com.pelvarex;

import android.view.View;

class ProductListStartTasksListener implements View.OnClickListener {
    final newProductList productList;

    ProductListStartTasksListener(newProductList newproductlist) {
        this.productList = newproductlist;
    }

    @Override
    public void onClick(View view) {
        productList.likeThread = productList. new LikeThread();
        productList.likeThread.start();
        productList.likeHandler = productList. new LikeResultHandler();
    }
}
