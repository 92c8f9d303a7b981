/*
 * Calls overridePendingTransition right after finish, the point where it applies to this exit, so
 * the open_main and close_next animations replace the default ones.
 */
package com.pelvarex;

import android.view.View;

/**
 * The settings screen's back button: closes settings with the back transition.
 */
class UserSettingFinishListener implements View.OnClickListener {
    final UserSetting owner;

    UserSettingFinishListener(UserSetting owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
        owner.overridePendingTransition(R.anim.open_main, R.anim.close_next);
    }
}
