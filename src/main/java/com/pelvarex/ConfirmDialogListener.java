/*
 * Dialog button handler that calls huodongAD.loadPage for any button, ignoring both the dialog and
 * the button index.
 */
package com.pelvarex;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final huodongAD activity;

    ConfirmDialogListener(huodongAD activity) {
        this.activity = activity;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        activity.loadPage();
    }
}
