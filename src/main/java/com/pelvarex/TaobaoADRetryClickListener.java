/*
 * Dialog button listener that retries the ad page by calling taobaoAD.loadContent, whichever
 * dialog or button fired it.
 */
package com.pelvarex;

import android.content.DialogInterface;

class TaobaoADRetryClickListener implements DialogInterface.OnClickListener {
	final taobaoAD taobaoAD;

	TaobaoADRetryClickListener(taobaoAD taobaoAD) {
		this.taobaoAD = taobaoAD;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// Loads the content again. The dialog and button arguments are not used.
		taobaoAD.loadContent();
	}
}
