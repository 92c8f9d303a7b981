package com.pelvarex;

class ProdSelectNewerTaskStarter implements Runnable {
    final newProdselectList prodSelectList;

    ProdSelectNewerTaskStarter(newProdselectList prodselectlist) {
        this.prodSelectList = prodselectlist;
    }

    @Override
    public void run() {
        // A new LoadNewerTask is created on every run, since an AsyncTask instance executes only
        // once.
        prodSelectList.newerTask = prodSelectList. new LoadNewerTask();
        prodSelectList.newerTask.execute(new Void[] {
            null
        });
    }
}
