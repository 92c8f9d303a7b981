/*
 * Opens the city picker with request code 0 and slides it in from the left. The picker's reply
 * comes back to the owner's result callback under that code.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solmeria.city.CityListnew;

class ListCitySelectListener implements View.OnClickListener {

	final newTCList owner;
	
	ListCitySelectListener(newTCList list){
		this.owner = list;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent=new Intent(owner,CityListnew.class);
		owner.startActivityForResult(intent, 0);
		((Activity)owner.context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

}
