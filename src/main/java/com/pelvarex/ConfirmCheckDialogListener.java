/*
 * Declining choice of the push-off dialog: restores pushToggle on the settings activity and closes
 * the dialog.
 */
package com.pelvarex;

import android.content.DialogInterface;

/**
 * "否" in the push-off dialog: push stays on, so the toggle is checked again.
 */
class ConfirmCheckDialogListener implements DialogInterface.OnClickListener {
    final UserSetting owner;

    ConfirmCheckDialogListener(UserSetting owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.pushToggle.setChecked(true);
        dialog.dismiss();
    }
}
