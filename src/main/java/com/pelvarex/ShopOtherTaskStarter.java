/*
 * Builds a new LoadNewerTask on the shop list, keeps it in newerTask and executes it with one null
 * argument.
 */
package com.pelvarex;

class ShopOtherTaskStarter implements Runnable {
	final newShopList newShopList;
	
	ShopOtherTaskStarter(newShopList newShopList){
		this.newShopList = newShopList;
	}

	@Override
	public void run() {
		newShopList.newerTask=newShopList.new LoadNewerTask();
		newShopList.newerTask.execute((Void)null);
	}

}
