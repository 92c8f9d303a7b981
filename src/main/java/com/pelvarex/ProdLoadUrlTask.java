/*
 * Runnable that loads prod.url into prod.webView and silently discards any exception the load
 * throws.
 */
package com.pelvarex;

class ProdLoadUrlTask implements Runnable
{
	final taobaoprod prod;

	ProdLoadUrlTask(taobaoprod taobaoprod)
	{
		prod = taobaoprod;
	}

	@Override
	public void run()
	{
		try
		{
			prod.webView.loadUrl(prod.url);
		}
		catch (Exception exception)
		{
			
		}
	}
}
