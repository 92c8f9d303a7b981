/*
 * Click listener that calls sendFeedback on the UserView it holds when tapped.
 */
package com.solmeria.sidemenu;

import android.view.View;
import android.view.View.OnClickListener;

class UserViewClickM implements OnClickListener {
	final UserView userView;
	
	UserViewClickM(UserView userView) {
		this.userView=userView;
	}

	@Override
	public void onClick(View v) { 
		userView.sendFeedback();
	}
}
