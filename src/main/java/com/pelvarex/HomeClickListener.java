/*
 * Returns from the push product screen to newMainTab, passing the user id and version with an
 * empty sid and a lastime of "0". It then plays the translucent transition and finishes
 * PushProductActivity, so that screen leaves the back stack.
 */
package com.pelvarex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class HomeClickListener implements View.OnClickListener{
	/**
	 * 返回主页
	 */
	final PushProductActivity activity;
	
	HomeClickListener(PushProductActivity ppa){
		activity = ppa;
	}
	
	
	public void onClick(View v) {
		Intent i = new Intent();
		i.setClass(activity,newMainTab.class);
		Bundle bundle = new Bundle();
		bundle.putString("userid", activity.userId);
		bundle.putString("version", activity.version);
		bundle.putString("sid", "");
		bundle.putString("lastime", "0");
		i.putExtras(bundle);
		
		activity.startActivity(i);
		activity.overridePendingTransition(R.anim.translucent_enter,
				R.anim.translucent_exit);
		
		activity.finish();
	}
}
