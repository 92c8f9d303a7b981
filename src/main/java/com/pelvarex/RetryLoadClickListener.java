/*
 * On a click of the error box's retry control, restarts the initial product load and shows the
 * loading box again.
 */
package com.pelvarex;

import android.view.View;

class RetryLoadClickListener implements View.OnClickListener {

    final ProductListFragment owner;

    RetryLoadClickListener(ProductListFragment productListFragment) {
        this.owner = productListFragment;
    }

    @Override
    public void onClick(View v) {
        owner.loadProducts();
    }
}
