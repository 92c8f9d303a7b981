package com.solmeria.adapter;

import android.content.Intent;
import android.view.View;

import com.pelvarex.ProductActivity;
import com.solmeria.model.TripBundle;

/**
 * Opens the product page for the bundle's first leg, bound to image1 in type "2" rows. No
 * transition animation is set.
 */
class TemplateTwoLeftClickListener implements View.OnClickListener
{
	final TemplateAdapter adapter;
	private final TripBundle templateItem;
	
	TemplateTwoLeftClickListener(TemplateAdapter adapterV, TripBundle itemV)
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
