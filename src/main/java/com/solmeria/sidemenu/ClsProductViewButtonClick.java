/*
 * Click listener that opens or closes the side menu of the ClsProductView it holds, through that
 * view's sideMenu toggle.
 */
package com.solmeria.sidemenu;

import android.view.View;
import android.view.View.OnClickListener;

class ClsProductViewButtonClick implements OnClickListener {
	final ClsProductView productView;
	
	ClsProductViewButtonClick(ClsProductView productView) {
		this.productView=productView;
	}
	
	@Override
	public void onClick(View v) {
		productView.sideMenu.toggle();
	}
}
