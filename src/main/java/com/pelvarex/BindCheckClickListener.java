/*
 * Gates publishing on whether the account is bound. A click hides the keyboard and reloads the
 * stored bind info, then takes one of two paths. If bound, it starts a PublishTask on the
 * BBSpublish activity. If not, it shows a ConfirmCancelDialog whose confirm button gets
 * BindDialogClickListener. All state is shared through activity fields, which this listener both
 * reads and overwrites.
 */
package com.pelvarex;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solmeria.customerControl.ToastUtils;
import com.solmeria.customerControl.Dialog.ConfirmCancelDialog;
import com.solmeria.logic.AppPrefs;

class BindCheckClickListener implements View.OnClickListener {
  final BBSpublish activity;

  BindCheckClickListener(BBSpublish activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
        activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    // userInfo is reloaded from preferences on every click, so a bind stored since the last click
    // is picked up.
    activity.userInfo = AppPrefs.getBanduser(activity.activityContext);
    // Without a stored "banduser" entry the click does nothing.
    if (activity.userInfo.get("banduser") == null || activity.userInfo.get("banduser") == "") return;
    // Either flag equal to "1" counts as bound; any other value leads to the bind dialog.
    if (activity.bandUser.equals("1") || activity.bandFlag.equals("1")) {
      String content = activity.contentInput.getText().toString().trim();
      String title = activity.titleInput.getText().toString().trim();
      // A toast appears only when both fields are blank after trimming; one filled field is enough
      // to publish.
      if (content.equals("") && title.equals("")) {
        ToastUtils.showToast(activity, "等等,貌似您忘记输入点什么了~");
      } else {
        // A new task is built each time because an AsyncTask instance can run only once.
        activity.publishTask = activity. new PublishTask();
        activity.publishTask.execute(new Void[] { null });
      }
    } else {
      // 触发绑定对话框
      activity.bindDialog = new ConfirmCancelDialog(activity.activityContext, R.style.mystyle,
          R.layout.custombinddialogdetials, activity.userId, activity.version);
      activity.bindDialog.show();
      // The confirm button is read after show(), and the listener receives this object so it can
      // reach the activity through holder.
      activity.bindButton = activity.bindDialog.confirmButton;
      activity.bindButton.setOnClickListener(new BindDialogClickListener(this));
    }
  }
}
