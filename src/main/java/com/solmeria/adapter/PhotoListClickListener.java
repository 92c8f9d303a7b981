/*
 * Click handler tied to one BbsPost. It starts the photo viewer from the owning BbsFeedAdapter's
 * context with a plain startActivity, asking for no result and using no custom transition.
 */
package com.solmeria.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvarex.BBSphotos;
import com.solmeria.model.BbsPost;
import com.solmeria.model.MyParcelableTeChanImgs;

/**
 * Opens BBSphotos with the entry's images wrapped in a MyParcelableTeChanImgs under the
 * "productimgs" key.
 */
class PhotoListClickListener implements View.OnClickListener
{
	final  BbsFeedAdapter owner;
	private final BbsPost productModel;
	
	PhotoListClickListener(BbsFeedAdapter owner, BbsPost  productModel)
	{
		this.owner=owner;
		this.productModel= productModel;
	}
	@Override
	public void onClick(View v) 
	{
		 // The images are read from the post when the tap happens, so changes made to the post
		 // before the tap are carried along.
		 MyParcelableTeChanImgs  list=new  MyParcelableTeChanImgs();
		 list.setItems(productModel.getImages());
		 Intent  intent = new Intent();
		 intent.setClass(owner.context,BBSphotos.class);
		 Bundle  bu=new Bundle();
		 bu.putParcelable("productimgs",list);
		 intent.putExtras(bu);
		 owner.context.startActivity(intent);
	}
	
}
