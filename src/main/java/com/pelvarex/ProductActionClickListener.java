/*
 * Reloads the ProductActivity data by calling the owner's loadData on each click.
 */
package com.pelvarex;

import android.view.View;

class ProductActionClickListener implements View.OnClickListener {
    final ProductActivity owner;

    ProductActionClickListener(final ProductActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(final View v) {
        owner.loadData();
    }
}
