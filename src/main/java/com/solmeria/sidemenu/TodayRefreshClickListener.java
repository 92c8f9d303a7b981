/*
 * Click handler that toggles TodayView's side menu on every tap; the clicked view is not
 * consulted.
 */
package com.solmeria.sidemenu;

import android.view.View;

class TodayRefreshClickListener implements View.OnClickListener {
        
    final TodayView owner;
    
    TodayRefreshClickListener(final TodayView owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        owner.sideMenu.toggle();
    }
}
