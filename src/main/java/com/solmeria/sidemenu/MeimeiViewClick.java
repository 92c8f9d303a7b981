/*
 * Click listener that makes the MeimeiView it holds reload its content by calling loadData.
 */
package com.solmeria.sidemenu;

import android.view.View;
import android.view.View.OnClickListener;

class MeimeiViewClick implements OnClickListener {
	final MeimeiView meimeiView;
	
	MeimeiViewClick(MeimeiView meimeiView) {
		this.meimeiView=meimeiView;
	}
	
	@Override
	public void onClick(View v) {
		meimeiView.loadData();
	}
}
