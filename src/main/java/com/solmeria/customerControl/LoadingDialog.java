/*
 * Builds a masked dialog that holds one message text and pairs it with a DelayTask that closes it.
 * A nonzero delayMillis starts the timer in the constructor, so the countdown runs from
 * construction, not from showMessage; with zero the task is created but never run. close cancels a
 * running timer and dismisses the dialog, and the timer calls close itself when it ends or is
 * cancelled. With a null context neither dialog nor task is made, and both methods then do
 * nothing.
 */
package com.solmeria.customerControl;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvarex.R;

public class LoadingDialog {
	 Context context;
	 public Dialog dialog;
	 private TextView messageView;
	 public AsyncTask loadTask;
	 
	 public LoadingDialog(Context context, long delayMillis) {
		if (context != null) {
			this.context = context;
			dialog = new Dialog(context, R.style.mask_dialog);
			LinearLayout dialogLayout = (LinearLayout) LayoutInflater.from(context)
					.inflate(R.layout.dialog, null);
			messageView = (TextView) dialogLayout.findViewById(R.id.dialog_msg);
			dialog.setContentView(dialogLayout, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			dialog.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 1);

			loadTask = new DelayTask(this, delayMillis);
			if (delayMillis != 0) {
				loadTask.execute(new Void[0]);	
			}		
		}
	 }
	 
	public void showMessage(final String message, final String type) {
		// The dialog shows only when type equals "1"; any other value, null included, leaves it
		// hidden.
		if (dialog != null && context != null && "1".equals(type)) {
			messageView.setText(message);
			dialog.show();
		}
	}
	
	public void close() {
		if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
			loadTask.cancel(true);
		}
		
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
