package com.pelvarex;

class ShopRetryRunnable implements Runnable {
	final taobaoShop taobaoShop;

	ShopRetryRunnable(taobaoShop shop) {
		taobaoShop = shop;
	}

	@Override
	public void run() {
		try {
			// Shows the share dialog through startShare(shop, true, null). Errors are only logged.
			taobaoShop.startShare(taobaoShop, true, null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
