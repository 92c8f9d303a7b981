/*
 * Click listener that resets the given DialogSize and dismisses the dialog; either one may be null
 * and is then skipped.
 */
package com.solmeria.customerControl;

import android.app.Dialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    private DialogSize target;
    private Dialog dialog;

    public DismissClickListener(final DialogSize dialogSize, final Dialog dialog) {
        target = dialogSize;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        if (target != null) {
            target.reset();
        }
        if (dialog != null) {
            dialog.dismiss();
            // With the reference dropped, later clicks skip dismiss.
            dialog = null;
        }
    }

}
