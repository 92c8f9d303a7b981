/*
 * Opens the feedback screen and passes the list's user id and version as the userid and version
 * extras. The list stays open underneath, and the open_main/close_next transition runs.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ListFeedListener implements View.OnClickListener {

	final newTCList owner;
	
	ListFeedListener(newTCList list){
		this.owner = list;
	}

	@Override
	public void onClick(View arg0)
	{
		Intent intent=new Intent();
		intent.setClass(owner,newTCFeed.class);
		Bundle b=new Bundle();
		b.putString("userid", owner.userId);
		b.putString("version", owner.version);
		intent.putExtras(b);
		// The transition override must follow startActivity so that it applies to this launch.
		owner.startActivity(intent);
		//进入动画
		((Activity)owner.context).overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}

}
