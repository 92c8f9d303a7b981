package com.solmeria.adapter;

import android.content.Intent;
import android.view.View;

import com.pelvarex.ProductActivity;
import com.solmeria.model.TripBundle;

/**
 * Opens the second leg's product, bound to image10 in type "5" rows. The intent is the same as
 * TemplateTwoRightClickListener's.
 */
class TemplateFiveMiddleClickListener implements View.OnClickListener
{
	final TemplateAdapter adapter;
	private final TripBundle templateItem;
	
	TemplateFiveMiddleClickListener(TemplateAdapter adapterV, TripBundle itemV)
	{
		adapter = adapterV;
		templateItem = itemV;
	}

	public void onClick(View v)
	{
		Intent intent = new Intent(adapter.context, ProductActivity.class);
		intent.putExtras(ProductActivity.createArguments(templateItem.getSecondLeg().getImageUrl(),templateItem.getSecondLeg().getPrice(),templateItem.getSecondLeg().getProductId(),templateItem.getSecondLeg().getTitle(),"0"));
		adapter.context.startActivity(intent);		
	}
}
