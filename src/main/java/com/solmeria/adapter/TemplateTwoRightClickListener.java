package com.solmeria.adapter;

import android.content.Intent;
import android.view.View;

import com.pelvarex.ProductActivity;
import com.solmeria.model.TemplateRow;

/**
 * Opens the second piece's product, bound to image2 in type "2" rows. It builds the same intent as
 * TemplateFiveMiddleClickListener.
 */
class TemplateTwoRightClickListener implements View.OnClickListener
{
	final TemplateAdapter adapter;
	private final TemplateRow templateItem;
	
	TemplateTwoRightClickListener(TemplateAdapter adapterV, TemplateRow itemV)
	{
		adapter = adapterV;
		templateItem = itemV;
	}

	public void onClick(View v)
	{
		Intent intent = new Intent(adapter.context, ProductActivity.class);
		intent.putExtras(ProductActivity.createArguments(templateItem.getSecondPiece().getImageUrl(),templateItem.getSecondPiece().getPrice(),templateItem.getSecondPiece().getProductId(),templateItem.getSecondPiece().getTitle(),"0"));
		adapter.context.startActivity(intent);		
	}
}
