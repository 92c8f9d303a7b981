/*
 * detailScrollView is barred from intercepting for every action except ACTION_UP, including
 * ACTION_CANCEL, so the bar lifts only when a finger lifts. Returning false lets the touched view
 * handle the event.
 */
package com.pelvarex;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸监听 — 抬起时允许父视图拦截触摸事件，其余动作时禁止父视图拦截
 */
class ScrollInterceptTouchListener implements View.OnTouchListener {
    private final ProdfreeJiangInfo activity;

    ScrollInterceptTouchListener(ProdfreeJiangInfo activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.detailScrollView.requestDisallowInterceptTouchEvent(false);
        } else {
            activity.detailScrollView.requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }
}
