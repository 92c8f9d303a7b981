/*
 * Click listener that calls openOrders on the UserView it holds when tapped.
 */
package com.solmeria.sidemenu;

import android.view.View;
import android.view.View.OnClickListener;

class UserViewClickN implements OnClickListener {
	final UserView userView;
	
	UserViewClickN(UserView userView) {
		this.userView=userView;
	}

	@Override
	public void onClick(View v) {
		userView.openOrders();
	}

}
