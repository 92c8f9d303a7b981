/*
 * Runnable that loads zxing.url into zxing.webView and reports any exception through
 * zxing.onLoadError(-1).
 */
package com.pelvarex;

class ZxingLoadUrlTask implements Runnable
{
	final taobaoZxing zxing;

	ZxingLoadUrlTask(taobaoZxing taobaozxing)
	{
		zxing = taobaozxing;
	}

	@Override
	public void run()
	{
		try
		{
			zxing.webView.loadUrl(zxing.url);
		}
		catch (Exception exception)
		{
			zxing.onLoadError(-1);
		}
	}
}
