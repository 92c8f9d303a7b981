/*
 * Dismisses the popup only for ACTION_OUTSIDE and returns true to consume that event. Every other
 * touch returns false and reaches the popup normally.
 */
package com.pelvarex;

import android.view.MotionEvent;
import android.view.View;

/**
 * PopUp窗口触摸监听 — 在窗口外触摸时关闭PopupWindow
 */
class PopupDismissTouchListener implements View.OnTouchListener {
    private final ProdfreeJiangInfo activity;

    PopupDismissTouchListener(ProdfreeJiangInfo activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            activity.popupWindow.dismiss();
            handled = true;
        }
        return handled;
    }
}
