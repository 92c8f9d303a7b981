/*
 * Click listener that calls openAbout on the UserView it holds when tapped.
 */
package com.solmeria.sidemenu;

import android.view.View;
import android.view.View.OnClickListener;

class UserViewClickH implements OnClickListener {
	final UserView userView;
	UserViewClickH(UserView userView) {
		this.userView=userView;
	}

	@Override
	public void onClick(View v) { 
		userView.openAbout();
	}
}
