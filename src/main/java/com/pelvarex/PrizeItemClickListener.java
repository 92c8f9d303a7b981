/*
 * Opens ProductActivity for the tapped row of a PrizeListFragment's list. The row PrizeItem's
 * product id goes through ProductActivity.createArguments, with empty strings and "0" for the
 * other arguments. The fragment's context starts the activity and, cast to Activity, sets the open
 * and close animations.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solmeria.model.PrizeItem;

class PrizeItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		PrizeItem prizeItem = (PrizeItem)fragment.listView.getItemAtPosition(position);
		Intent i_prouctdetail = new Intent(fragment.context, ProductActivity.class);
		i_prouctdetail.putExtras(ProductActivity.createArguments("", "", prizeItem.getProductId(), "", "0"));
		fragment.context.startActivity(i_prouctdetail);
		((Activity)fragment.context).overridePendingTransition(R.anim.open_next, R.anim.close_main);
	}

	final PrizeListFragment fragment;

	PrizeItemClickListener(PrizeListFragment prizelistfragment)
	{
		fragment = prizelistfragment;
	}
}
