/*
 * Touch listener that consumes touches on the shop view while it is disabled or its side menu is
 * in state 1, and passes other touches on.
 */
package com.solmeria.sidemenu;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class ShopViewTouchListener implements OnTouchListener {
	final ShopView shopView;
	ShopViewTouchListener(ShopView shopView) {
		this.shopView=shopView;
	}
	 
	@Override
	public boolean onTouch(View v, MotionEvent event) {
      if(!shopView.isEnabled()||shopView.sideMenu.getState()==1)
	      return true;
	  return false;
    }
}
