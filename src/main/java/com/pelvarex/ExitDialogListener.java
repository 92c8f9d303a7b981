/*
 * Confirm action for a ConfirmBackDialog on BBSpublish: dismisses the dialog, finishes the
 * activity, and exits with roll_down and no enter animation.
 */
package com.pelvarex;

import android.view.View;

import com.solmeria.customerControl.Dialog.ConfirmBackDialog;

class ExitDialogListener implements View.OnClickListener {
  final BBSpublish activity;

  private final ConfirmBackDialog dialog;

  ExitDialogListener(BBSpublish activity, ConfirmBackDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // The dialog is dismissed before finish() so it is not left attached to a finishing activity.
    dialog.dismiss();
    activity.finish();
    activity.overridePendingTransition(0, R.anim.roll_down);// 放项目的动画资源
  }
}
