/*
 * Touch listener that consumes every touch on the product view while the view is disabled or its
 * side menu reports state 1, and lets any other touch through.
 */
package com.solmeria.sidemenu;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class ClsProductViewTouchListener implements OnTouchListener {
	final ClsProductView productView;
	
	ClsProductViewTouchListener(ClsProductView productView) {
		this.productView=productView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(!productView.isEnabled()||productView.sideMenu.getState()==1)
			return true;
		return false;
	}
}
