/*
 * Keeps the owner's scrollView from intercepting touches while a gesture is under way on this
 * view, and releases it when the finger lifts.
 */
package com.pelvarex;

import android.view.MotionEvent;
import android.view.View;

class ProdfreeJiangTouchListener implements View.OnTouchListener {
    final ProdfreeJiangNew owner;

    ProdfreeJiangTouchListener(final ProdfreeJiangNew activity) {
        owner = activity;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            //当手指离开的时候
            owner.scrollView.requestDisallowInterceptTouchEvent(false);
        } else {
            owner.scrollView.requestDisallowInterceptTouchEvent(true);
        }
        // Returning false lets the touched view handle the event itself.
        return false;
    }
}
