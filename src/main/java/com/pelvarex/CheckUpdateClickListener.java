/*
 * Holds the settings activity and passes every click, whichever view it comes from, to its
 * checkUpdate.
 */
package com.pelvarex;

import android.view.View;

/**
 * Settings, the check-update row: asks the update service for a newer version.
 */
class CheckUpdateClickListener implements View.OnClickListener {
    final UserSetting owner;

    CheckUpdateClickListener(UserSetting owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.checkUpdate();
    }
}
