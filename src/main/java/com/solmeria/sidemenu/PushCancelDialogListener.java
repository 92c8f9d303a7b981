/*
 * Cancel choice of the push-off prompt. It turns the notification switch back on, which fires the
 * switch's change listener again, then closes the dialog.
 */
package com.solmeria.sidemenu;

import android.content.DialogInterface;

class PushCancelDialogListener implements DialogInterface.OnClickListener {

    final UserView owner;
    
    PushCancelDialogListener(final UserView owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        owner.notificationSwitch.setChecked(true);
        dialog.dismiss();
    }
}
