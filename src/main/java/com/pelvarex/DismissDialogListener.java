/*
 * Dialog button handler that does nothing but dismiss the dialog it was clicked in, whichever
 * button was pressed.
 */
package com.pelvarex;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final Lookproducts lookProducts;

	DismissDialogListener(Lookproducts lookProducts) {
		this.lookProducts = lookProducts;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
