/*
 * Click handler that asks the shop list to load its shops again through loadShops.
 */
package com.pelvarex;

import android.view.View;

class ShopListRefreshListener implements View.OnClickListener {

	final newShopList newShopList;
	
	ShopListRefreshListener(newShopList newShopList){
		this.newShopList = newShopList;
	}
	
	@Override
	public void onClick(View v) {
		newShopList.loadShops();
	}

}
