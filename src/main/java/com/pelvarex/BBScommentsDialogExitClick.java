/*
 * Click listener for a ConfirmBackDialog button: it dismisses the dialog, finishes the BBScomments
 * screen and plays the roll-down exit animation.
 */
package com.pelvarex;

import android.view.View;
import android.view.View.OnClickListener;

import com.solmeria.customerControl.Dialog.ConfirmBackDialog;

class BBScommentsDialogExitClick implements OnClickListener {
    private final ConfirmBackDialog dialog;
    final BBScomments owner;

    BBScommentsDialogExitClick(BBScomments owner, ConfirmBackDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before finish so the dialog's window is gone when the activity closes.
        dialog.dismiss();
        owner.finish();
        // Must follow finish; enter animation 0 means none for the screen underneath.
        owner.overridePendingTransition(0, R.anim.roll_down);
    }

}
