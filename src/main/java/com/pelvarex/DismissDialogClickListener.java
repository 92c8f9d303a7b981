/*
 * Click listener that closes the menu popup of the photos activity it was built with.
 */
package com.pelvarex;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final photos photos;

	DismissDialogClickListener(photos photos) {
		this.photos = photos;
	}

	@Override
	public void onClick(View view) {
		photos.menuPopup.dismiss();
	}
}
