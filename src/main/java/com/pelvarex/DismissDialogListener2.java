package com.pelvarex;

import android.content.DialogInterface;

/**
 * "否" in the clear-cache dialog: closes it and keeps the cache.
 */
class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final UserSetting owner;

    DismissDialogListener2(UserSetting owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
