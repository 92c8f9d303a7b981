/*
 * Runnable that calls prod.shareContent(true, null) and prints the stack trace of any exception
 * instead of letting it escape run().
 */
package com.pelvarex;

class ProdRefreshTask implements Runnable
{
	final taobaoprod prod;

	ProdRefreshTask(taobaoprod taobaoprod)
	{
		prod = taobaoprod;
	}

	@Override
	public void run()
	{
		try{
			prod.shareContent(true,null);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
}
