/*
 * Confirm choice of the push-off prompt. It stops JPush on the application context, shows a
 * confirmation, closes the dialog and calls AppPrefs.markOpened; UserView.initView later restores
 * the switch from the open flag kept in AppPrefs.
 */
package com.solmeria.sidemenu;

import android.content.DialogInterface;

import cn.jpush.android.api.JPushInterface;

import com.solmeria.customerControl.LoadingDialog;
import com.solmeria.logic.AppPrefs;

class PushStopDialogListener implements DialogInterface.OnClickListener {

    final UserView owner;
    
    PushStopDialogListener(final UserView owner) {
        this.owner = owner;   
    }    

    @Override
    public void onClick(DialogInterface dialog, int which) {
        JPushInterface.stopPush(owner.context.getApplicationContext());
        new LoadingDialog(owner.context, 1000L).showMessage("成功关闭", "1");
        dialog.dismiss();
        AppPrefs.markOpened(owner.context);
    }
}
