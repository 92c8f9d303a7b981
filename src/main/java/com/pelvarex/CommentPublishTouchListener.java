/*
 * Touch handler for a BBSCommentpublish screen: on every touch it hides the soft keyboard, and on
 * a press it also hides the pager and the emoticon container.
 */
package com.pelvarex;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CommentPublishTouchListener implements View.OnTouchListener {
	final BBSCommentpublish activity;

	CommentPublishTouchListener(BBSCommentpublish owner) {
		activity = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
		// The keyboard is dismissed for every action, including moves and releases, not only for
		// ACTION_DOWN.
		imm.hideSoftInputFromWindow(activity.viewPager.getWindowToken(), 0);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.viewPager.setVisibility(View.GONE);
			activity.emoticonContainer.setVisibility(View.GONE);
		}
		// Returning false leaves the event unconsumed, so the touched view still handles it as
		// usual.
		return false;
	}
}
