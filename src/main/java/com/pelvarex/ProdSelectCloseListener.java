/*
 * Restarts the product selection list's loading through startLoad whenever the attached view is
 * clicked.
 */
package com.pelvarex;

import android.view.View;

class ProdSelectCloseListener implements View.OnClickListener {
    final newProdselectList prodSelectList;

    ProdSelectCloseListener(newProdselectList prodselectlist) {
        this.prodSelectList = prodselectlist;
    }

    @Override
    public void onClick(View view) {
        prodSelectList.startLoad();
    }
}
