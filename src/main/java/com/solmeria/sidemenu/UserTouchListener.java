/*
 * Consumes touches on the settings layout while UserView is disabled or its side menu reports
 * state 1; otherwise lets them through.
 */
package com.solmeria.sidemenu;

import android.view.MotionEvent;
import android.view.View;

class UserTouchListener implements View.OnTouchListener {
        
    final UserView owner;
    
    UserTouchListener(final UserView owner) {
        this.owner = owner;
    }
    
    public boolean onTouch(View view, MotionEvent motionevent) {
        return !owner.isEnabled() || owner.sideMenu.getState() == 1;
    }
}
