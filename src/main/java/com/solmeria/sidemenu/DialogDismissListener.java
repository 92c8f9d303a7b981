/*
 * Dialog button handler that only dismisses the dialog; UserView uses it as the cancel choice of
 * its clear-cache prompt.
 */
package com.solmeria.sidemenu;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final UserView owner;
    
    DialogDismissListener(final UserView owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
