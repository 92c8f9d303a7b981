/*
 * Push toggle on UserSetting. Checking it resumes JPush, shows a success message and writes
 * AppPrefs; unchecking it hands over to confirmPushOff.
 */
package com.pelvarex;

import android.widget.CompoundButton;

import cn.jpush.android.api.JPushInterface;

import com.solmeria.customerControl.LoadingDialog;
import com.solmeria.logic.AppPrefs;

/**
 * Push toggle: on resumes push at once and stores "0" (push on); off asks first.
 */
class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final UserSetting owner;

    PushSwitchListener(UserSetting owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // setChecked called from code also reaches this listener, so restoring the switch state in
        // code would resume push or open the confirmation.
        if (isChecked) {
            JPushInterface.resumePush(owner.context.getApplicationContext());
            new LoadingDialog(owner.context, 1000L).showMessage("成功开启", "1");
            AppPrefs.markClosed(owner.context);
        } else {
            // Push is not stopped here; StopPushDialogListener stops it once the user confirms.
            owner.confirmPushOff();
        }
    }
}
