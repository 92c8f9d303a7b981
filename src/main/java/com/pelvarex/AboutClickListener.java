/*
 * Holds the settings activity and forwards every click, whichever view it comes from, to its
 * openAbout.
 */
package com.pelvarex;

import android.view.View;

/**
 * Settings, the about row: opens the about page.
 */
class AboutClickListener implements View.OnClickListener {
    final UserSetting owner;

    AboutClickListener(UserSetting owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openAbout();
    }
}
