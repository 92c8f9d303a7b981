/*
 * Retry listener for ShopListFragment that calls refreshData on each click.
 */
package com.pelvarex;

import android.view.View;

/**
 * on error retry click
 * 
 */
class ShopListRetryClickListener implements View.OnClickListener {
	
	ShopListFragment owner;
	
	ShopListRetryClickListener(ShopListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.refreshData();
	}

}
