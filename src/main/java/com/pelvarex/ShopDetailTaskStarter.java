/*
 * Builds a new LoadOlderTask on the shop list, keeps it in olderTask and executes it with one null
 * argument.
 */
package com.pelvarex;

class ShopDetailTaskStarter implements Runnable {
	final newShopList newShopList;
	
	ShopDetailTaskStarter(newShopList newShopList){
		this.newShopList = newShopList;
	}

	@Override
	public void run() {
		newShopList.olderTask=newShopList.new LoadOlderTask();
		newShopList.olderTask.execute((Void)null);
	}

}
