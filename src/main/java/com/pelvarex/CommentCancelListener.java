/*
 * Handles the confirm dialog's button: it dismisses the dialog, finishes BBSCommentpublish, and
 * plays roll_down as the exit animation, with 0 meaning no enter animation for the screen
 * underneath.
 */
package com.pelvarex;

import android.view.View;

class CommentCancelListener implements android.view.View.OnClickListener {

	private final com.solmeria.customerControl.Dialog.ConfirmBackDialog dialog;

	final BBSCommentpublish bbsCommentpublish;

	CommentCancelListener(final BBSCommentpublish bbsCommentpublish,
			final com.solmeria.customerControl.Dialog.ConfirmBackDialog confirmDialog) {
		this.bbsCommentpublish = bbsCommentpublish;
		this.dialog = confirmDialog;
	}

	public void onClick(View v) {

		dialog.dismiss();
		bbsCommentpublish.finish();
		bbsCommentpublish.overridePendingTransition(0, com.pelvarex.R.anim.roll_down);
	}
}
