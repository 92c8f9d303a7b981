/*
 * Attached to UserView's left header button; each tap toggles the side menu open or closed.
 */
package com.solmeria.sidemenu;

import android.view.View;

class UserRefreshClickListener implements View.OnClickListener {
        
    final UserView owner;
    
    UserRefreshClickListener(final UserView owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        owner.sideMenu.toggle();
    }
}
