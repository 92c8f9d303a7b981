/*
 * Opens the search result screen for one category when its image is tapped. The category name
 * becomes both the search keys and the title, the adapter's session values are copied into the
 * extras, and the remaining flags are fixed at "0".
 */
package com.solmeria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvarex.R;
import com.solmeria.model.CategoryItem;
import com.pelvarex.newsearchResultFragment;

class CategoryClickListener implements View.OnClickListener
{
	final  CategoryAdapter adapter;
	private final CategoryItem categoryItem;
	
	CategoryClickListener(CategoryAdapter  adapter,CategoryItem categoryItem)
	{
		this.adapter=adapter;
		this.categoryItem=categoryItem;
	}
	@Override
	public void onClick(View v) 
	{
		 Intent  intent = new Intent(adapter.context,newsearchResultFragment.class);
		 Bundle  bu=new Bundle();
		 bu.putString("version",adapter.version);
    	 bu.putString("userid",adapter.userId);
    	 bu.putString("sid", adapter.sid);
    	 bu.putString("groupid","0");
    	 bu.putString("keys",categoryItem.getName());
    	 bu.putString("title",categoryItem.getName());
    	 bu.putString("isbrand",adapter.isBrand);
    	 bu.putString("pushflag", "0");
    	 bu.putString("fromflag","0");
    	 intent.putExtras(bu);
         // The transition override that follows casts the adapter's context to Activity, so the
         // adapter must have been built with an Activity context.
         adapter.context.startActivity(intent);
         ((Activity)adapter.context).overridePendingTransition(
			R.anim.slide_top_in, R.anim.slide_bottom_out);
	}
	
}
