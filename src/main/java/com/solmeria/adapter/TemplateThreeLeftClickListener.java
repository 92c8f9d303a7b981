package com.solmeria.adapter;

import android.content.Intent;
import android.view.View;

import com.pelvarex.ProductActivity;
import com.solmeria.model.TemplateRow;

/**
 * Opens the first piece's product, bound to image3 in type "3" rows. It builds the same intent as
 * TemplateTwoLeftClickListener.
 */
class TemplateThreeLeftClickListener implements View.OnClickListener
{
	final TemplateAdapter adapter;
	private final TemplateRow templateItem;
	
	TemplateThreeLeftClickListener(TemplateAdapter adapterV, TemplateRow itemV)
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
