/*
 * Confirms discarding a draft. It dismisses the given ConfirmBackDialog, then finishes the
 * activity reached through the CancelClickListener holder with the roll-down exit animation.
 */
package com.pelvarex;

import android.view.View;

import com.solmeria.customerControl.Dialog.ConfirmBackDialog;

class CancelDialogConfirmListener implements View.OnClickListener {
  final CancelClickListener holder;

  private final ConfirmBackDialog dialog;

  CancelDialogConfirmListener(CancelClickListener holder, ConfirmBackDialog dialog) {
    this.holder = holder;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // Dismissing before finish() keeps the dialog window from outliving its activity.
    dialog.dismiss();
    holder.activity.finish();
    holder.activity.overridePendingTransition(0, R.anim.roll_down);// 放项目的动画资源
  }
}
