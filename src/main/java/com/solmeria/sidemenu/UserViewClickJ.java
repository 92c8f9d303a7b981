/*
 * Click listener that runs checkUpdate on the UserView it holds when its view is tapped.
 */
package com.solmeria.sidemenu;

import android.view.View;
import android.view.View.OnClickListener;

class UserViewClickJ implements OnClickListener {
	final UserView userView;
	
	UserViewClickJ(UserView userView) {
	   this.userView=userView;
	}
	
	@Override
	public void onClick(View v) {
		userView.checkUpdate(); 
	}
}
