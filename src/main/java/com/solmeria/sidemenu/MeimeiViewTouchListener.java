/*
 * Touch listener that swallows touches on MeimeiView while the view is disabled or its side menu
 * is in state 1, and passes other touches on.
 */
package com.solmeria.sidemenu;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class MeimeiViewTouchListener implements OnTouchListener {
	final MeimeiView meimeiView;
	
	MeimeiViewTouchListener(MeimeiView meimeiView) {
		this.meimeiView=meimeiView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(!meimeiView.isEnabled()||meimeiView.sideMenu.getState()==1)
			return true;
		return false;
	}
}
