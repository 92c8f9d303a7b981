/*
 * Posted after a pull-up; calls listView.c() and then starts a fresh ShopOlderLoader, because an
 * AsyncTask instance executes only once.
 */
package com.pelvarex;

class ShopOlderLoadRunnable implements Runnable {
	
	ShopListFragment owner;
	
	ShopOlderLoadRunnable(ShopListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.listView.c();
		owner.olderLoader = owner.new ShopOlderLoader();
		owner.olderLoader.execute(new Void[]{null});
	}

}
