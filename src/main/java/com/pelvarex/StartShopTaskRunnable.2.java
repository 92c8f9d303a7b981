package com.pelvarex;

class StartShopTaskRunnable implements Runnable {
	final TopicListFragment owner;

	StartShopTaskRunnable(TopicListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.listView.c();
        // Built fresh each time because an AsyncTask instance can execute only once.
        owner.newerLoader = owner.new LoadNewerTask();
        owner.newerLoader.execute((Void) null);
	}
}
