/*
 * Opens the scan history screen from the capture screen, forwarding its version and user id as
 * extras and sliding the screens in from the left.
 */
package com.Zxing.myActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenHistoryClickListener
        implements android.view.View.OnClickListener
{

    final CaptureActivity activity;

    OpenHistoryClickListener(CaptureActivity captureactivity)
    {
        activity = captureactivity;
    }

	public void onClick(View v) {
		Intent intent = new Intent(activity.context,
				Zxing_his.class);
		Bundle bun = new Bundle();
		bun.putString("version", activity.version);
		bun.putString("userid", activity.userId);
		intent.putExtras(bun);
		// Started through the stored context, which is cast to Activity for the transition.
		activity.context.startActivity(intent);
		((Activity) activity.context).overridePendingTransition(
				android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
}
