/*
 * Runnable that loads shop.url into shop.webView and silently discards any exception the load
 * throws.
 */
package com.pelvarex;

class ShopLoadUrlTask implements Runnable
{
	final taobaoShop shop;
	
	ShopLoadUrlTask(taobaoShop taobaoshop)
	{
		shop = taobaoshop;
	}

	@Override
	public void run()
	{
		try
		{
			shop.webView.loadUrl(shop.url);
		}
		catch (Exception exception)
		{
			
		}
	}
}
