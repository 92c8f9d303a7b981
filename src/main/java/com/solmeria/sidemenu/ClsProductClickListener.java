/*
 * Click handler that forwards any tap on its view to ClsProductView.loadData, whatever view was
 * clicked.
 */
package com.solmeria.sidemenu;

import android.view.View;

class ClsProductClickListener implements View.OnClickListener {
    final ClsProductView owner;
    
    ClsProductClickListener(final ClsProductView owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        owner.loadData();
    }
}
