/*
 * Handles the submit click on the comment publishing screen. It hides the soft keyboard, rereads
 * the ban/bind entries from AppPrefs into the activity's userMap, then either starts a PublishTask
 * or opens a ConfirmCancelDialog whose confirm button gets a BindClickListener. When the
 * "banduser" entry is null, nothing runs past the keyboard step.
 */
package com.pelvarex;

import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solmeria.customerControl.Dialog.ConfirmCancelDialog;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.AppPrefs;

class CommentSubmitClickListener implements View.OnClickListener {
    final BBSCommentpublish activity;

    CommentSubmitClickListener(BBSCommentpublish bbsCommentpublish) {
        this.activity = bbsCommentpublish;
    }

    @Override
    public void onClick(View view) {
        ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), 2);
        // Read on every click, so the check below sees the currently stored value rather than one
        // captured when the screen opened.
        this.activity.userMap = AppPrefs.getBanduser(this.activity.context);
        if (this.activity.userMap.get("banduser") != null && "" != this.activity.userMap.get("banduser")) {
            if (this.activity.bandUser.equals("1") || this.activity.isBand.equals("1")) {
                String content = this.activity.contentEdit.getText().toString().trim();
                String title = this.activity.titleEdit.getText().toString().trim();
                // Rejects only when both fields are empty, so a title of "Hi" with empty content
                // still publishes.
                if (content.equals("") && title.equals("")) {
                    ToastUtils.showToast(this.activity, "等等,貌似您忘记输入点什么了~");
                    return;
                }
                Log.e("用户id", this.activity.userId);
                this.activity.publishTask = this.activity.new PublishTask();
                this.activity.publishTask.execute(new Void[]{null});
                return;
            }
            // Neither flag is "1": show the bind dialog instead of publishing
            this.activity.bindDialog = new ConfirmCancelDialog(this.activity.context, R.style.mystyle, R.layout.custombinddialogdetials, this.activity.userId, this.activity.version);
            this.activity.bindDialog.show();
            // The confirm button is kept on the activity, and the listener receives this object so
            // it can reach the same activity.
            this.activity.bindButton = this.activity.bindDialog.confirmButton;
            this.activity.bindButton.setOnClickListener(new BindClickListener(this));
        }
    }
}
