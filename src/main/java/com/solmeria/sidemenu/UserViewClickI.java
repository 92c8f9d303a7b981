/*
 * Click listener that calls clearCache on the UserView it holds when tapped.
 */
package com.solmeria.sidemenu;

import android.view.View;
import android.view.View.OnClickListener;

class UserViewClickI implements OnClickListener {
	final UserView userView;
	
	UserViewClickI(UserView userView) {
		this.userView=userView;
	}

	@Override
	public void onClick(View v) { 
		userView.clearCache();
	}
}
