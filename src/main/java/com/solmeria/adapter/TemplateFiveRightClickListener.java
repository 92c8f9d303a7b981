package com.solmeria.adapter;

import android.content.Intent;
import android.view.View;

import com.pelvarex.ProductActivity;
import com.solmeria.model.TripBundle;

/**
 * Opens the third leg's product, bound to image11 in type "5" rows. No transition animation is
 * applied here.
 */
class TemplateFiveRightClickListener implements View.OnClickListener
{
	final TemplateAdapter adapter;
	private final TripBundle templateItem;
	
	TemplateFiveRightClickListener(TemplateAdapter adapterV, TripBundle itemV)
	{
		adapter = adapterV;
		templateItem = itemV;
	}

	public void onClick(View v)
	{
		Intent intent = new Intent(adapter.context, ProductActivity.class);
		intent.putExtras(ProductActivity.createArguments(templateItem.getThirdLeg().getImageUrl(),templateItem.getThirdLeg().getPrice(),templateItem.getThirdLeg().getProductId(),templateItem.getThirdLeg().getTitle(),"0"));
		adapter.context.startActivity(intent);		
	}
}
