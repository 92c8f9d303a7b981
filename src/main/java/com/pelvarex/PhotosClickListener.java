/*
 * Opens the photos screen for the fragment's product when the main image is tapped, passing the
 * product ID under the productid key.
 */
package com.pelvarex;

import android.content.Intent;
import android.view.View;

class PhotosClickListener implements View.OnClickListener {
	final ProductInfoFragment fragment;
	
	PhotosClickListener(ProductInfoFragment pif){
		fragment = pif;
	}
	
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(fragment.appContext, photos.class);
		intent.putExtra("productid", fragment.productId);
		intent.putExtras(intent);
		fragment.startActivity(intent);
	}
}
