/*
 * Positive button of UserSetting's push-off confirmation. It stops JPush, shows a success message,
 * dismisses the confirmation and records the change in AppPrefs.
 */
package com.pelvarex;

import android.content.DialogInterface;

import cn.jpush.android.api.JPushInterface;

import com.solmeria.customerControl.LoadingDialog;
import com.solmeria.logic.AppPrefs;

/**
 * "是" in the push-off dialog: stops push and stores "1" (push off).
 */
class StopPushDialogListener implements DialogInterface.OnClickListener {
    final UserSetting owner;

    StopPushDialogListener(UserSetting owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // JPush gets the application context here, just as PushSwitchListener uses it when push is
        // resumed.
        JPushInterface.stopPush(owner.context.getApplicationContext());
        new LoadingDialog(owner.context, 1000L).showMessage("成功关闭", "1");
        dialog.dismiss();
        AppPrefs.markOpened(owner.context);
    }
}
