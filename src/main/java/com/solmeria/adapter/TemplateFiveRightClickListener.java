package com.solmeria.adapter;

import android.content.Intent;
import android.view.View;

import com.pelvarex.ProductActivity;
import com.solmeria.model.TemplateRow;

/**
 * Opens the third piece's product, bound to image11 in type "5" rows. No transition animation is
 * applied here.
 */
class TemplateFiveRightClickListener implements View.OnClickListener
{
	final TemplateAdapter adapter;
	private final TemplateRow templateItem;
	
	TemplateFiveRightClickListener(TemplateAdapter adapterV, TemplateRow itemV)
	{
		adapter = adapterV;
		templateItem = itemV;
	}

	public void onClick(View v)
	{
		Intent intent = new Intent(adapter.context, ProductActivity.class);
		intent.putExtras(ProductActivity.createArguments(templateItem.getThirdPiece().getImageUrl(),templateItem.getThirdPiece().getPrice(),templateItem.getThirdPiece().getProductId(),templateItem.getThirdPiece().getTitle(),"0"));
		adapter.context.startActivity(intent);		
	}
}
