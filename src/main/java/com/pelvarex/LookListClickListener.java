/*
 * Passes a click on the browsing-history row to UserSetting.openLookList and holds nothing but the
 * owning screen.
 */
package com.pelvarex;

import android.view.View;

/**
 * Settings, the browsing-history row: opens the recently viewed products.
 */
class LookListClickListener implements View.OnClickListener {
    final UserSetting owner;

    LookListClickListener(UserSetting owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openLookList();
    }
}
