/*
 * Click handler that forwards any tap on its view to TodayView.loadData.
 */
package com.solmeria.sidemenu;

import android.view.View;

class TodayLoadClickListener implements View.OnClickListener {
        
    final TodayView owner;
    
    TodayLoadClickListener(final TodayView owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        owner.loadData();   
    }
}
