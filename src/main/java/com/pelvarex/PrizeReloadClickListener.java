/*
 * Click listener whose every tap calls loadData on the PrizeListFragment given at construction.
 */
package com.pelvarex;

import android.view.View;

class PrizeReloadClickListener
	implements android.view.View.OnClickListener
{

	@Override
	public void onClick(View view)
	{
		fragment.loadData();
	}

	final PrizeListFragment fragment;

	PrizeReloadClickListener(PrizeListFragment prizelistfragment)
	{
		fragment = prizelistfragment;
	}
}
