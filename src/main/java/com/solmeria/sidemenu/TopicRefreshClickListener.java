/*
 * Attached to TopicView's left header button; each tap toggles the side menu open or closed.
 */
package com.solmeria.sidemenu;

import android.view.View;

class TopicRefreshClickListener implements View.OnClickListener {

    final TopicView owner;

    TopicRefreshClickListener(TopicView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.sideMenu.toggle();
    }
}
