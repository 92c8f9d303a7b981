package com.pelvarex;

class ReloadRunnable2 implements Runnable {
	final taobaoAD taobaoAD;

	ReloadRunnable2(taobaoAD taobaoAD) {
		this.taobaoAD = taobaoAD;
	}

	@Override
	public void run() {
		try {
			// Reloads the current page. If that throws, the -1 error is shown.
			taobaoAD.webView.reload();
		} catch (Exception e) {
			taobaoAD.showLoadError(-1);
		}
	}
}
