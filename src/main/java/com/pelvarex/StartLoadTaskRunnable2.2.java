package com.pelvarex;

class StartLoadTaskRunnable2 implements Runnable {
	final TopicListFragment owner;

	StartLoadTaskRunnable2(TopicListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.listView.c();
        // Built fresh each time because an AsyncTask instance can execute only once.
        owner.olderLoader = owner.new LoadOlderTask();
        owner.olderLoader.execute((Void) null);
	}
}
