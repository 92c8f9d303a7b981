/*
 * Starts the post detail screen for one feed entry, passing the user id, the version, the entry id
 * as "tcid" and a push flag of "0".
 */
package com.solmeria.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvarex.BBSdetials;
import com.solmeria.model.BbsPost;
import com.pelvarex.newMainTab;

/**
 * Opens BBSdetials for the entry's id, launched from newMainTab.instance rather
 * than the adapter's context.
 */
class DetailClickListener implements View.OnClickListener {
    final BbsFeedAdapter owner;
    private final BbsPost productModel;


    DetailClickListener(BbsFeedAdapter owner, BbsPost productModel) {
        this.owner = owner;
        this.productModel = productModel;
    }

	@Override
	public void onClick(View v) {
		
		 	Intent  intent = new Intent();
			intent.setClass(newMainTab.instance,BBSdetials.class);
			Bundle  bu=new Bundle();
			bu.putString("userid",owner.userId);
			bu.putString("version",owner.version);
			bu.putString("tcid",productModel.getId());
			bu.putString("pushflag","0");
	        intent.putExtras(bu);
			// Started for a result with request code 4, so the reply arrives in
			// newMainTab.instance's onActivityResult, not in the adapter's context.
			newMainTab.instance.startActivityForResult(intent,4);
	}
    
}
