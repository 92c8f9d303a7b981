/*
 * Overrides dispatchMessage, so every message, whatever its code, just dismisses the
 * ProdfreeJiangInfo loading dialog if it is showing; handleMessage and posted callbacks never run.
 */
package com.pelvarex;

import android.os.Handler;
import android.os.Message;

class ProdfreeDismissHandler extends Handler {
	final ProdfreeJiangInfo info;
	
	ProdfreeDismissHandler(ProdfreeJiangInfo info) {
		this.info=info;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		if (info.loadingDialog != null && info.loadingDialog.isShowing()) {
			info.loadingDialog.dismiss();
		}
	}
}
