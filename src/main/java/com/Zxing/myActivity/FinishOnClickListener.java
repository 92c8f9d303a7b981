/*
 * Closes the capture screen on click and plays the open_main/close_next transition, which must
 * come after finish() to apply to this exit.
 */
package com.Zxing.myActivity;

import android.view.View;

import com.pelvarex.R;

class FinishOnClickListener
        implements android.view.View.OnClickListener
{

    final CaptureActivity activity;

    FinishOnClickListener(CaptureActivity captureactivity)
    {
        activity = captureactivity;
    }

	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.open_main,
				R.anim.close_next);
	}
}
