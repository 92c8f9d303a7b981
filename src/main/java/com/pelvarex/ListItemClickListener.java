/*
 * Item click handler for the newTCList screen that opens newTCInfo for the tapped PersonRecord,
 * passing the list's version and user id plus the record's suffix as the tcid extra.
 */
package com.pelvarex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solmeria.model.PersonRecord;

class ListItemClickListener implements AdapterView.OnItemClickListener {

	final newTCList owner;
	
	ListItemClickListener(newTCList list){
		this.owner = list;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PersonRecord item=(PersonRecord)owner.listView.getItemAtPosition(position);
		Intent tcInfo=new Intent();
		tcInfo.setClass(owner,newTCInfo.class);
		Bundle b=new Bundle();
	    b.putString("version", owner.version);
	    b.putString("userid", owner.userId);
		b.putString("tcid", item.getSuffix());
		tcInfo.putExtras(b);
		owner.startActivity(tcInfo);
		// Swaps the default transition for the platform slide-in-left and slide-out-right
		// animations; it must follow startActivity to take effect.
		owner.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

}
