/*
 * Confirm action of the clear-cache dialog. It wipes the owner's image loader memory and disc
 * caches, shows a confirmation through LoadingDialog, then closes the dialog.
 */
package com.solmeria.sidemenu;

import android.content.DialogInterface;

import com.solmeria.customerControl.LoadingDialog;

class CacheClearDialogListener implements DialogInterface.OnClickListener {

    final UserView owner;
    
    CacheClearDialogListener(final UserView owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        owner.imageLoader.clearMemoryCache();
        owner.imageLoader.clearDiscCache();
        new LoadingDialog(owner.context, 1000L).showMessage("清理成功!", "1");
        dialog.dismiss();
    }
}
