package com.solmeria.adapter;

import android.content.Intent;
import android.view.View;

import com.pelvarex.ProductActivity;
import com.solmeria.model.TemplateRow;

/**
 * Opens the product page for the row's first piece, bound to image1 in type "2" rows. No
 * transition animation is set.
 */
class TemplateTwoLeftClickListener implements View.OnClickListener
{
	final TemplateAdapter adapter;
	private final TemplateRow templateItem;
	
	TemplateTwoLeftClickListener(TemplateAdapter adapterV, TemplateRow itemV)
	{
		adapter = adapterV;
		templateItem = itemV;
	}

	public void onClick(View v)
	{
		Intent intent = new Intent(adapter.context, ProductActivity.class);
		intent.putExtras(ProductActivity.createArguments(templateItem.getFirstPiece().getImageUrl(),templateItem.getFirstPiece().getPrice(),templateItem.getFirstPiece().getProductId(),templateItem.getFirstPiece().getTitle(),"0"));
		adapter.context.startActivity(intent);		
	}
}
