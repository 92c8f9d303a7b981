/*
 * Delayed pull-down action for ProductListFragment. It calls the list's c(), then runs a new
 * LoadNewTask, because each AsyncTask instance can execute only once.
 */
package com.pelvarex;

class StartNewLoader implements Runnable {
    final ProductListFragment owner;

    StartNewLoader(ProductListFragment productListFragment) {
        this.owner = productListFragment;
    }

    @Override
    public void run() {
        owner.listView.c();
        owner.loadNewTask = owner.new LoadNewTask();
        owner.loadNewTask.execute(new Void[]{null});
    }
}
