/*
 * Dialog button listener that asks the taobaoAD activity to load its content again.
 */
package com.pelvarex;

import android.content.DialogInterface;

class RetryButtonListener implements DialogInterface.OnClickListener {
	final taobaoAD taobaoAD;

	RetryButtonListener(taobaoAD taobaoAD) {
		this.taobaoAD = taobaoAD;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		taobaoAD.loadContent();
	}
}
