/*
 * Opens the newphotos screen when tapped, handing it the owning ProductActivity's extraList in a
 * Bundle under the productimgs key.
 */
package com.pelvarex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class ProductImagesClickListener implements View.OnClickListener{
	final ProductActivity.DetailHandler holder;
	
	ProductImagesClickListener(ProductActivity.DetailHandler imageHolder){
		holder = imageHolder;
	}
		public void onClick(View v) {
			Intent intent = new Intent();  
			intent.setClass(holder.owner.appContext, newphotos.class); 
			 Bundle bundle = new Bundle();
			 // The cast requires extraList to be Serializable at runtime; otherwise onClick throws
			 // ClassCastException before the screen opens.
			 bundle.putSerializable("productimgs",
						(Serializable) holder.owner.extraList); 
			 intent.putExtras(bundle); 
            holder.owner.startActivity(intent);
		}
}
