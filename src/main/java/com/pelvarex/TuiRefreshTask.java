/*
 * Runnable that calls tui.share(true, null) and prints the stack trace of any exception instead of
 * letting it escape run().
 */
package com.pelvarex;

class TuiRefreshTask implements Runnable
{
	final taobaoprodTui tui;

	TuiRefreshTask(taobaoprodTui taobaoprod)
	{
		tui = taobaoprod;
	}

	@Override
	public void run()
	{
		try{
			tui.share(true,null);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
}
