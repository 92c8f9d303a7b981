/*
 * Forwards any tap on the row it is attached to to UserView.openTaobao.
 */
package com.solmeria.sidemenu;

import android.view.View;

class UserTaobaoClickListener implements View.OnClickListener {
    final UserView owner;
    
    UserTaobaoClickListener(final UserView owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        owner.openTaobao();
    }
}
