/*
 * Dialog button handler for huodongAD that logs "Cancel..." under its own class name and finishes
 * the activity, whatever button index is passed.
 */
package com.pelvarex;

import android.content.DialogInterface;
import android.util.Log;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final huodongAD activity;

    CancelDialogListener(huodongAD activity) {
        this.activity = activity;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        Log.i(getClass().getSimpleName(), "Cancel...");
        activity.finish();
    }
}
