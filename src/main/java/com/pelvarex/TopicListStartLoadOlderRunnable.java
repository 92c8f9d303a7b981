/*
 * Each run builds a new TopicOlderLoader inner instance of owner and stores it in
 * owner.olderLoader before executing it with one null argument.
 */
package com.pelvarex;

/*
 * 上拉加载更多
 */
class TopicListStartLoadOlderRunnable implements Runnable {
	
	TopicListFragment owner;
	
	TopicListStartLoadOlderRunnable(TopicListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.listView.c();
		owner.olderLoader = owner.new TopicOlderLoader();
		owner.olderLoader.execute(new Void[]{null});
	}

}
