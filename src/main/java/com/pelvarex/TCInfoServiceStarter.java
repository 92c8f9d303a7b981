/*
 * Shows the loading view, then starts TCIntentService with the item's tcid, user id and version,
 * UpDown "0", IndexValue "1" and ReqNum.
 */
package com.pelvarex;

import android.content.Intent;
import android.view.View;

class TCInfoServiceStarter implements View.OnClickListener {

	final newTCInfo owner;
	
	TCInfoServiceStarter(newTCInfo newTCInfo){
		this.owner = newTCInfo;
	}
	
	@Override
	public void onClick(View v) {
    	owner.loadStateView.showLoading();
    	Intent i=new Intent(owner,TCIntentService.class);
    	i.putExtra("tcid", owner.tcId);
    	i.putExtra("userid", owner.userId);
    	i.putExtra("version",owner.version);
    	i.putExtra("UpDown", "0");
    	i.putExtra("IndexValue", "1");
    	// The page size is sent as text; for example, 20 becomes "20".
    	i.putExtra("ReqNum", String.valueOf(owner.pageSize));
    	owner.startService(i);
	}

}
