package com.solmeria.adapter;

import android.content.Intent;
import android.view.View;

import com.pelvarex.ProductActivity;
import com.solmeria.model.TemplateRow;

/**
 * Opens the second piece's product, bound to image10 in type "5" rows. The intent is the same as
 * TemplateTwoRightClickListener's.
 */
class TemplateFiveMiddleClickListener implements View.OnClickListener
{
	final TemplateAdapter adapter;
	private final TemplateRow templateItem;
	
	TemplateFiveMiddleClickListener(TemplateAdapter adapterV, TemplateRow itemV)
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
