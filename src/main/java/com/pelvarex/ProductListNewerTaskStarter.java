/*
 * Runnable that builds a LoadNewerTask on the newProductList, keeps it in newerTask and executes
 * it.
 */
package com.pelvarex;

/**
 * An AsyncTask can run only once, so every run builds a new LoadNewerTask.
 */
class ProductListNewerTaskStarter implements Runnable{
    final newProductList productList;

    ProductListNewerTaskStarter(newProductList eventList) {
        this.productList = eventList;
    }

    public void run() {
    	productList.newerTask = productList.new LoadNewerTask();
    	// new Void[1] passes one null parameter, as the other task starters do.
    	productList.newerTask.execute(new Void[1]);
    }
}
