/*
 * Runnable that calls tuan.share(true, null) and prints the stack trace of any exception instead
 * of letting it escape run().
 */
package com.pelvarex;

class TuanRefreshTask implements Runnable
{
	final taobaotuan tuan;

	TuanRefreshTask(taobaotuan taobaotuan)
	{
		tuan = taobaotuan;
	}

	@Override
	public void run()
	{
		try{
			tuan.share(true,null);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
}
