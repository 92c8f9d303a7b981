package com.pelvarex;

class ShopRetryRunnable implements Runnable {
	final taobaoShop taobaoShop;

	ShopRetryRunnable(taobaoShop shop) {
		taobaoShop = shop;
	}

	@Override
	public void run() {
		try {
			// Calls showShareDialog(true, null). Errors are only logged.
			taobaoShop.showShareDialog(true, null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
