/*
 * Opens newphotos from the ProductDataHandler's owner activity, passing the owner's relatedList as
 * "productimgs". The Serializable cast throws ClassCastException if the list's runtime type is not
 * serializable.
 */
package com.pelvarex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class PushImageGalleryClickListener implements View.OnClickListener{
	final PushProductActivity.ProductDataHandler holder;
	
	PushImageGalleryClickListener(PushProductActivity.ProductDataHandler imageHolder){
		holder = imageHolder;
	}
	
	@Override
	public void onClick(View v) {
		 Intent intent = new Intent();
		 intent.setClass(holder.owner.context, newphotos.class);
		 Bundle bundle = new Bundle();
		 bundle.putSerializable("productimgs",
					(Serializable) holder.owner.relatedList);
		 intent.putExtras(bundle);
		 holder.owner.startActivity(intent);
	}
}
