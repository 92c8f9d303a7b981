/*
 * Handles the bind dialog's confirm button. It starts newBinder from newMainTab.instance with the
 * adapter's version and user id under request code 4, dismisses the adapter's current bind dialog
 * if there is one, and applies a slide transition through the adapter's context, which must be an
 * Activity.
 */
package com.solmeria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvarex.newBinder;
import com.pelvarex.newMainTab;

class BindDialogClickListener implements View.OnClickListener{
	final BbsFeedAdapter adapter;

	BindDialogClickListener(BbsFeedAdapter adapter) {
		this.adapter = adapter;
	}
	
	public void onClick(View v) {
		Intent intentSeven = new Intent(newMainTab.instance, newBinder.class);
		Bundle bundleSeven = new Bundle();
		bundleSeven.putString("version", adapter.version);
		bundleSeven.putString("userid", adapter.userId);
		intentSeven.putExtras(bundleSeven);
		newMainTab.instance.startActivityForResult(intentSeven, 4);
		if(adapter.bindDialog!=null){
		adapter.bindDialog.dismiss();
		}
		((Activity) adapter.context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
}
