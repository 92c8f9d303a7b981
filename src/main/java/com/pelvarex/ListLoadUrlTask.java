/*
 * Runnable that loads list.url into list.webView and silently discards any exception the load
 * throws.
 */
package com.pelvarex;

class ListLoadUrlTask implements Runnable
{
	final taobaolist list;
	
	ListLoadUrlTask(taobaolist taobaolist)
	{
		list = taobaolist;
	}

	@Override
	public void run()
	{
		try
		{
			list.webView.loadUrl(list.url);
		}
		catch (Exception exception)
		{
			
		}
	}
}
