/*
 * Starts a new LikeThread first, then creates a new LikeHandler, so the thread is already running
 * before the handler field is replaced.
 */
package com.pelvarex;

import android.view.View;

class ShopListStartListener implements View.OnClickListener {

	final newShopList newShopList;
	
	ShopListStartListener(newShopList newShopList){
		this.newShopList = newShopList;
	}
	
	@Override
	public void onClick(View v) {
		newShopList.likeThread=newShopList.new LikeThread();
		newShopList.likeThread.start();
		newShopList.likeHandler=newShopList.new LikeHandler();
	}

}
