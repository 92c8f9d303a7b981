/*
 * Consumes touches on the topic list while TopicView is disabled or its side menu reports state 1;
 * otherwise the list handles them.
 */
package com.solmeria.sidemenu;

import android.view.MotionEvent;
import android.view.View;

class TopicTouchListener implements View.OnTouchListener {
    final TopicView owner;

    TopicTouchListener(TopicView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return !owner.isEnabled() || owner.sideMenu.getState() == 1;
    }
}
