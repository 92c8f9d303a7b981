/*
 * Holds the settings activity and only forwards the click to confirmClearCache; nothing is cleared
 * here.
 */
package com.pelvarex;

import android.view.View;

/**
 * Settings, the clear-cache row: asks before emptying the image cache.
 */
class ClearCacheClickListener implements View.OnClickListener {
    final UserSetting owner;

    ClearCacheClickListener(UserSetting owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.confirmClearCache();
    }
}
