/*
 * Posted after a pull-down; calls listView.c() and then starts a fresh ShopNewerLoader, because an
 * AsyncTask instance executes only once.
 */
package com.pelvarex;

class ShopNewerLoadRunnable implements Runnable {
	
	ShopListFragment owner;
	
	ShopNewerLoadRunnable(ShopListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.listView.c();		
		owner.newerLoader = owner.new ShopNewerLoader();
		owner.newerLoader.execute(new Void[]{null});
	}

}
