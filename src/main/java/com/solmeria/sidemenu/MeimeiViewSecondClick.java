/*
 * Click listener that opens or closes the side menu attached to the MeimeiView by calling its
 * toggle.
 */
package com.solmeria.sidemenu;

import android.view.View;
import android.view.View.OnClickListener;

class MeimeiViewSecondClick implements OnClickListener {
	final MeimeiView meimeiView;
	
	MeimeiViewSecondClick(MeimeiView meimeiView) {
		this.meimeiView=meimeiView;
	}
	
	@Override
	public void onClick(View v) {
		meimeiView.sideMenu.toggle();
	}
}
