/*
 * Runnable that creates a new LoadOlderTask on the given list, stores it in olderTask and executes
 * it.
 */
package com.pelvarex;

class ProductListTaskStarter implements Runnable{
    
    final newProductList productList;
    ProductListTaskStarter(newProductList eventList) {
        this.productList = eventList;
    }
    
    public void run() {        
    	productList.olderTask = productList.new LoadOlderTask();
    	productList.olderTask.execute(new Void[1]);
    }
}
