/*
 * Closes the owner's popup when a touch lands outside it and consumes that touch.
 */
package com.pelvarex;

import android.view.MotionEvent;
import android.view.View;

class BackDismissTouchListener implements View.OnTouchListener {

    final newZhuanMB owner;

    BackDismissTouchListener(newZhuanMB zhuanMB) {
        this.owner = zhuanMB;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            owner.popupWindow.dismiss();
            return true;
        }
        // Returning false leaves every other touch to normal view handling.
        return false;
    }

}
