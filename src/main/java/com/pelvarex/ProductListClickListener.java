/*
 * Click listener that, on each click of its view, asks the shared newProductList to start its
 * initial load.
 */
package com.pelvarex;

import android.view.View;

class ProductListClickListener implements View.OnClickListener{
    
    final newProductList productList;
    ProductListClickListener(newProductList productList) {
        
        this.productList = productList;
    }
    
    @Override
    public void onClick(View v) {
        
    	productList.startInitialLoad() ;
    }
}
