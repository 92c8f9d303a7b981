/*
 * Touch listener for the adapter's popup: an ACTION_OUTSIDE event dismisses popupWindow and is
 * consumed, while every other event returns false so normal handling continues.
 */
package com.solmeria.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class DismissTouchListener implements OnTouchListener {
	final PopupPrizeAdapter adapter;
	
	DismissTouchListener(PopupPrizeAdapter adapter){
		this.adapter = adapter;
	}

	public boolean onTouch(View view, MotionEvent motionevent) {
		boolean result = false;
		if (motionevent.getAction() == MotionEvent.ACTION_OUTSIDE) {
			adapter.popupWindow.dismiss();
			result = true;
		}
		return result;
	}
}
