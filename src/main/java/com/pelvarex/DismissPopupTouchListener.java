/*
 * Closes the owner's popupWindow when a touch lands outside it.
 */
package com.pelvarex;

import android.view.MotionEvent;
import android.view.View;

class DismissPopupTouchListener implements View.OnTouchListener {

    final ProdfreeJiangNew owner;

    DismissPopupTouchListener(final ProdfreeJiangNew activity) {
        owner = activity;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        boolean b = false;
        // Only ACTION_OUTSIDE is consumed; every other event returns false, so the view handles it
        // normally.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            owner.popupWindow.dismiss();
            b = true;
        }
        return b;
    }

}
