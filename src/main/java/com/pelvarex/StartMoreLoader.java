/*
 * Delayed pull-up action for ProductListFragment. It calls the list's c(), then runs a new
 * LoadMoreTask, because each AsyncTask instance can execute only once.
 */
package com.pelvarex;

class StartMoreLoader implements Runnable {
    final ProductListFragment owner;

    StartMoreLoader(ProductListFragment productListFragment) {
        this.owner = productListFragment;
    }

    @Override
    public void run() {
        owner.listView.c();
        owner.loadMoreTask = owner.new LoadMoreTask();
        owner.loadMoreTask.execute(new Void[]{null});
    }
}
