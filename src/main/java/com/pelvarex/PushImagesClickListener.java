/*
 * Opens newphotos from PushProductActivity with its relatedList under "productimgs". The list's
 * runtime type must be serializable, or the cast throws ClassCastException before the intent is
 * sent.
 */
package com.pelvarex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class PushImagesClickListener implements View.OnClickListener{
	/**
	 * 查看图片单击事件
	 * 
	 * 
	 */
	final PushProductActivity activity;
	
	PushImagesClickListener(PushProductActivity ppa){
		activity = ppa;
	}
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.context, newphotos.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("productimgs",
				(Serializable) activity.relatedList);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
