/*
 * Click handler bound to one BbsPost that launches the photo viewer from the owning
 * BbsFeedAdapter's context.
 */
package com.solmeria.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvarex.BBSphotos;
import com.solmeria.model.BbsPost;
import com.solmeria.model.MyParcelableTeChanImgs;

/**
 * Same behaviour as PhotoListClickListener: the entry's images are sent to BBSphotos under the
 * "productimgs" key.
 */
class   PhotoGridClickListener implements View.OnClickListener
{
	
	final BbsFeedAdapter owner;
	private final BbsPost productModel;
	
	
	PhotoGridClickListener(BbsFeedAdapter owner, BbsPost  productModel)
	{
		this.owner=owner;
		this.productModel=productModel;
	}
	@Override
	public void onClick(View v)
	{
		 // A new wrapper is built on each tap, so the images sent are the ones the post holds at
		 // tap time, not when the listener was created.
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
