/*
 * Dismisses whichever dialog sent the click; neither the stored owner nor the button index which
 * is read, so no settings state changes.
 */
package com.pelvarex;

import android.content.DialogInterface;

/**
 * "否" in the clear-cache dialog: closes it and keeps the cache.
 */
class UserSettingDismissDialogListener implements DialogInterface.OnClickListener {
    final UserSetting owner;

    UserSettingDismissDialogListener(UserSetting owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
