/*
 * Click listener that calls openLooks on the UserView it holds when tapped.
 */
package com.solmeria.sidemenu;

import android.view.View;
import android.view.View.OnClickListener;

class UserViewClickC implements OnClickListener {
	final UserView userView;
	
	UserViewClickC(UserView userView) { 
		this.userView=userView;
	}
	@Override
	public void onClick(View v) {  
		userView.openLooks();
	}
}
