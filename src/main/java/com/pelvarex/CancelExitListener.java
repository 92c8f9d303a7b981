/*
 * Dialog button listener that closes the taobaoAD activity after logging the cancel under this
 * class's simple name.
 */
package com.pelvarex;

import android.content.DialogInterface;
import android.util.Log;

class CancelExitListener implements DialogInterface.OnClickListener {
	final taobaoAD taobaoAD;

	CancelExitListener(taobaoAD taobaoAD) {
		this.taobaoAD = taobaoAD;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		Log.i(this.getClass().getSimpleName(), "Cancel...");
		taobaoAD.finish();
	}
}
