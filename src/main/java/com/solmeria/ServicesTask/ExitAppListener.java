/*
 * Dialog button that exits the app: it dismisses the dialog, finishes each activity in
 * MainService.activities, then calls ActivityStackControlUtil.finishAll().
 */
package com.solmeria.ServicesTask;

import android.content.Context;
import android.content.DialogInterface;

import com.solmeria.base.ActivityStackControlUtil;

class ExitAppListener implements android.content.DialogInterface.OnClickListener {

	private final Context context;

	ExitAppListener(final Context context) {
		this.context = context;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
		MainService.finishAllActivities(context);
		ActivityStackControlUtil.finishAll();
	}
}
