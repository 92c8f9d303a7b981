/*
 * Handles leaving the publish screen. If the title or content still holds text after trimming, it
 * shows a ConfirmBackDialog and wires its confirm button to CancelDialogConfirmListener. If both
 * are empty, it finishes at once with the roll-down animation.
 */
package com.pelvarex;

import android.view.View;
import android.widget.Button;

import com.solmeria.customerControl.Dialog.ConfirmBackDialog;

class CancelClickListener implements View.OnClickListener {
  final BBSpublish activity;

  CancelClickListener(BBSpublish activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    String content = activity.contentInput.getText().toString().trim();
    String title = activity.titleInput.getText().toString().trim();
    // Whitespace-only input trims to length 0, so it exits without asking.
    if (content.length() > 0 || title.length() > 0) {
      final ConfirmBackDialog dialog = new ConfirmBackDialog(activity, R.style.mystyle,
          R.layout.custombbscancelialog);
      dialog.show();
      final Button confirmButton = dialog.confirmButton;
      // If the dialog has no confirm button, it still shows but offers no exit action.
      if (confirmButton != null) {
        confirmButton.setOnClickListener(new CancelDialogConfirmListener(this, dialog));
      }
    } else {
      activity.finish();
      activity.overridePendingTransition(0, R.anim.roll_down);// 放项目的动画资源
    }
  }
}
