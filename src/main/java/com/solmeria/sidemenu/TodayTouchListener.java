/*
 * Consumes touches on TodayView's content while the view is disabled or the side menu reports
 * state 1; otherwise returns false so touches pass on.
 */
package com.solmeria.sidemenu;

import android.view.MotionEvent;
import android.view.View;

class TodayTouchListener implements View.OnTouchListener {
        
    final TodayView owner;
    
    TodayTouchListener(final TodayView owner) {
        this.owner = owner;
    }
    
    public boolean onTouch(View v, MotionEvent event) {
        return !owner.isEnabled() || owner.sideMenu.getState() == 1;
    }
}
