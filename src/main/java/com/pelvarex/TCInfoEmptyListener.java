/*
 * Click listener bound to an InfoLoadTask. Its click does nothing; it only keeps a reference to
 * that task.
 */
package com.pelvarex;

import android.view.View;

class TCInfoEmptyListener implements View.OnClickListener {

	final newTCInfo.InfoLoadTask owner;
	
	TCInfoEmptyListener(newTCInfo.InfoLoadTask infoLoadTask){
		this.owner = infoLoadTask;
	}
	
	@Override
	public void onClick(View arg0) {
	}

}
