/*
 * Click listener whose every tap calls loadData on the JiangListFragment given at construction.
 */
package com.pelvarex;

import android.view.View;

class ReloadClickListener
	implements android.view.View.OnClickListener
{

	@Override
	public void onClick(View view)
	{		
		fragment.loadData();
	}

	final JiangListFragment fragment;

	ReloadClickListener(JiangListFragment jianglistfragment)
	{
		fragment = jianglistfragment;
	}
}
