/*
 * Collapses the emoticon panel of BBSCommentpublish on a touch-down. When the pager is visible, it
 * disables the photo, camera and emoticon buttons, hides the pager and its container, and asks the
 * input method manager to hide the soft keyboard.
 */
package com.pelvarex;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener implements View.OnTouchListener {
	final BBSCommentpublish activity;
	
	HideKeyboardTouchListener(BBSCommentpublish act){
		activity = act;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if(activity.viewPager.getVisibility() == View.VISIBLE) {
				activity.photoButton.setEnabled(false);
				activity.cameraButton.setEnabled(false);
				activity.emoticonButton.setEnabled(false);
				activity.viewPager.setVisibility(View.GONE);
				activity.emoticonContainer.setVisibility(View.GONE);
				((InputMethodManager) activity.getSystemService(
						android.content.Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(
								activity.viewPager.getWindowToken(), 
								InputMethodManager.RESULT_UNCHANGED_SHOWN); 
			}
		}
		// Returning false leaves the event unconsumed, so the touched view still handles the touch
		// itself.
		return false;
	}

}
