/*
 * Confirm-button handler that asks the data manager to clear look records and shows a one-second
 * success message only when that call returns 1.
 */
package com.pelvarex;

import android.content.DialogInterface;

import com.solmeria.customerControl.LoadingDialog;

class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
	final Lookproducts lookProducts;

	ClearCacheConfirmListener(Lookproducts lookProducts) {
		this.lookProducts = lookProducts;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (lookProducts.dataManager.clearLookRecords() == 1) {
			LoadingDialog ld = new LoadingDialog(lookProducts.context, 1000L);
			ld.showMessage("清理成功", "1");
		}
		// Any other return value skips the message, but the dialog is dismissed either way.
		dialog.dismiss();
	}
}
