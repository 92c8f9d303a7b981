/*
 * Dialog button listener that logs a cancel message tagged with this class's simple name, then
 * finishes the owning taobaoAD activity.
 */
package com.pelvarex;

import android.content.DialogInterface;
import android.util.Log;

class CancelDialogListener2 implements DialogInterface.OnClickListener {
	final taobaoAD taobaoAD;

	CancelDialogListener2(taobaoAD taobaoAD) {
		this.taobaoAD = taobaoAD;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		Log.i(this.getClass().getSimpleName(), "Cancel...");
		taobaoAD.finish();
	}
}
