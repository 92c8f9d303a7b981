/*
 * Confirm button of the leave-comment dialog: closes the dialog, then finishes the activity held
 * by parent.
 */
package com.pelvarex;

import android.view.View;

class CommentExitConfirmListener implements
		android.view.View.OnClickListener {

	private final com.solmeria.customerControl.Dialog.ConfirmBackDialog dialog;

	final CommentExitListener parent;

	CommentExitConfirmListener(final CommentExitListener parent,
			final com.solmeria.customerControl.Dialog.ConfirmBackDialog confirmDialog) {
		this.parent = parent;
		this.dialog = confirmDialog;
	}

	/**
	 * Same close sequence as CommentCancelListener, reaching the activity through the parent
	 * listener's owner.
	 */
	public void onClick(View v) {

		dialog.dismiss();
		parent.owner.finish();
		// Called after finish, so the closing uses roll_down as its exit animation and none for
		// the screen beneath.
		parent.owner
				.overridePendingTransition(0, com.pelvarex.R.anim.roll_down);
	}
}
