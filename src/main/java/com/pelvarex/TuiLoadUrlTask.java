/*
 * Runnable that loads tui.taobaoUrl into tui.webView and silently discards any exception the load
 * throws.
 */
package com.pelvarex;

class TuiLoadUrlTask implements Runnable
{
	final taobaoprodTui tui;

	TuiLoadUrlTask(taobaoprodTui taobaoprodTui)
	{
		tui = taobaoprodTui;
	}

	@Override
	public void run()
	{
		try
		{
			tui.webView.loadUrl(tui.taobaoUrl);
		}
		catch (Exception exception)
		{

		}
	}
}
