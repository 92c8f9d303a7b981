/*
 * Runnable that calls taobaoAD.shareContent(true, null), printing any exception's stack trace
 * instead of throwing it.
 */
package com.pelvarex;

class RetryLoadRunnable implements Runnable {
	final taobaoAD taobaoAD;

	RetryLoadRunnable(taobaoAD taobaoAD) {
		this.taobaoAD = taobaoAD;
	}

	@Override
	public void run() {

		try {
			taobaoAD.shareContent(true,null);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
