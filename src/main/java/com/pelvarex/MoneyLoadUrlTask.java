/*
 * Runnable that loads money.url through money.setupViews and silently discards any exception the
 * load throws.
 */
package com.pelvarex;

class MoneyLoadUrlTask implements Runnable
{
	final taobaomoney money;

	MoneyLoadUrlTask(taobaomoney taobaomoney)
	{
		money = taobaomoney;
	}

	@Override
	public void run()
	{
		try
		{
			money.setupViews.loadUrl(money.url);
		}
		catch (Exception exception)
		{

		}
	}
}
