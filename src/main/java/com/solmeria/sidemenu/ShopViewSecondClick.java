/*
 * Click listener that opens or closes the side menu attached to the ShopView.
 */
package com.solmeria.sidemenu;

import android.view.View;
import android.view.View.OnClickListener;

class ShopViewSecondClick implements OnClickListener {
	final ShopView shopView;
	
	ShopViewSecondClick(ShopView shopView) {
		this.shopView=shopView;
	}
	
	@Override
	public void onClick(View v) {
		shopView.sideMenu.toggle();
	}
}
