/*
 * Runnable that points taobao's WebView back at taobao.url, leaving the screen as it is when the
 * call fails.
 */
package com.pelvarex;

class TaobaoReloadUrlRunnable implements Runnable {
		final taobao taobao;

		TaobaoReloadUrlRunnable(taobao taobao) {
			this.taobao = taobao;
		}

		@Override
		public void run() {
			try {
				// Reloads taobao.url. Any exception is dropped without a message.
				taobao.webView.loadUrl(taobao.url);
			} catch (Exception e) {
			}
		}
	}
