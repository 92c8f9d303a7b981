package com.pelvarex;

import android.view.View;

/**
 * on error retry click
 * 
 */
class RetryClickListener8 implements View.OnClickListener {
	
	ShopListFragment owner;
	
	RetryClickListener8(ShopListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.refreshData();
	}

}
