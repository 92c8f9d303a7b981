package com.pelvarex;

class ReloadUrlRunnable2 implements Runnable {
		final taobao taobao;

		ReloadUrlRunnable2(taobao taobao) {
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
