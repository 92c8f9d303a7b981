/*
 * Posted one second after a topic-list pull-down; calls listView.c() and then starts a new
 * TopicNewerLoader.
 */
package com.pelvarex;

/*
 * 下拉刷新新数据
 */
class StartShopTaskRunnable implements Runnable {
	
	TopicListFragment owner;
	
	StartShopTaskRunnable(TopicListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.listView.c();
		owner.newerLoader = owner.new TopicNewerLoader();
		owner.newerLoader.execute(new Void[]{null});
	}

}
