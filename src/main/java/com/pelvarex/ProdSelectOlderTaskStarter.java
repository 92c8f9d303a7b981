package com.pelvarex;

class ProdSelectOlderTaskStarter implements Runnable {
    final newProdselectList prodSelectList;

    ProdSelectOlderTaskStarter(newProdselectList prodselectlist) {
        this.prodSelectList = prodselectlist;
    }

    @Override
    public void run() {
        // A new LoadOlderTask is created on every run, since an AsyncTask instance executes only
        // once.
        prodSelectList.olderTask = prodSelectList. new LoadOlderTask();
        prodSelectList.olderTask.execute(new Void[] {
            null
        });
    }
}
