package com.solmeria.adapter;

import android.content.Intent;
import android.view.View;

import com.pelvarex.ProductActivity;
import com.solmeria.model.TripBundle;

/**
 * Opens the first leg's product, bound to image3 in type "3" rows. It builds the same intent as
 * TemplateTwoLeftClickListener.
 */
class TemplateThreeLeftClickListener implements View.OnClickListener
{
	final TemplateAdapter adapter;
	private final TripBundle templateItem;
	
	TemplateThreeLeftClickListener(TemplateAdapter adapterV, TripBundle itemV)
	{
		adapter = adapterV;
		templateItem = itemV;
	}

	public void onClick(View v)
	{
		Intent intent = new Intent(adapter.context, ProductActivity.class);
		intent.putExtras(ProductActivity.createArguments(templateItem.getFirstLeg().getImageUrl(),templateItem.getFirstLeg().getPrice(),templateItem.getFirstLeg().getProductId(),templateItem.getFirstLeg().getTitle(),"0"));
		adapter.context.startActivity(intent);
	}
}
