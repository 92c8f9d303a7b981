/*
 * Calls only finish on the settings activity, so, unlike UserSettingFinishListener, no
 * overridePendingTransition follows and the system's default exit animation plays.
 */
package com.pelvarex;

import android.view.View;

/**
 * The settings screen's home button: closes settings with no custom transition.
 */
class UserSettingCloseListener implements View.OnClickListener {
    final UserSetting owner;

    UserSettingCloseListener(UserSetting owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
