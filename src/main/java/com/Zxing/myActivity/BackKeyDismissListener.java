/*
 * Dismisses the capture screen's showing dialog on the back key, and restarts the preview with no
 * delay when a last result exists.
 */
package com.Zxing.myActivity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyDismissListener implements DialogInterface.OnKeyListener {

  final CaptureActivity activity;

  BackKeyDismissListener(CaptureActivity captureactivity) {
    activity = captureactivity;
  }

  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyevent)
  {
    // Key code 4 is the back key and is always consumed; other keys return false.
    if (keyCode == 4){
    	if (activity.dialog != null && activity.dialog.isShowing()){
	    	activity.dialog.dismiss();
	        if (activity.lastResult != null){
	        	activity.restartPreviewAfterDelay(0L);
	        }
    	}
    }
    else {
      return false;
    }
    return true;
  }
}
