/*
 * Click listener that makes the ShopView it holds reload its list through loadData.
 */
package com.solmeria.sidemenu;

import android.view.View;
import android.view.View.OnClickListener;

class ShopViewClick implements OnClickListener {
	final ShopView shopView;
	
	ShopViewClick(ShopView shopView) {
		this.shopView=shopView;
	}
	
	@Override
	public void onClick(View v) {
		shopView.loadData();
	} 
}
