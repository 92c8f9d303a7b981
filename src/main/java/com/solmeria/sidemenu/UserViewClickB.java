/*
 * Click listener that calls openLikes on the UserView it holds when tapped.
 */
package com.solmeria.sidemenu;

import android.view.View;
import android.view.View.OnClickListener;

class UserViewClickB implements OnClickListener {
	final UserView userView;
	
	UserViewClickB(UserView userView) { 
		this.userView=userView;
	}
	@Override
	public void onClick(View v) { 
		 userView.openLikes();
	}
}
