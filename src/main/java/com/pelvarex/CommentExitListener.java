/*
 * Exit handler for BBSCommentpublish. When title and content are both blank after trim, so
 * whitespace-only text counts as empty, the screen closes at once with the roll_down exit
 * animation. Otherwise a ConfirmBackDialog is shown, and if its layout has a confirm button, that
 * button gets CommentExitConfirmListener.
 */
package com.pelvarex;

import android.view.View;

class CommentExitListener implements android.view.View.OnClickListener {

	final BBSCommentpublish owner;

	CommentExitListener(final BBSCommentpublish bbsCommentpublish) {
		this.owner = bbsCommentpublish;
	}

	public void onClick(View v) {
		if (owner.contentEdit.getText().toString().trim().length() <= 0
				&& owner.titleEdit.getText().toString().trim().length() <= 0) {
			owner.finish();
			owner.overridePendingTransition(0, com.pelvarex.R.anim.roll_down);
		} else {
			// Ask for confirmation before discarding typed text
			com.solmeria.customerControl.Dialog.ConfirmBackDialog dialog = new com.solmeria.customerControl.Dialog.ConfirmBackDialog(
					owner, com.pelvarex.R.style.mystyle,
					com.pelvarex.R.layout.custombbscancelialog);
			dialog.show();

			if (dialog.confirmButton != null)
				dialog.confirmButton
						.setOnClickListener(new CommentExitConfirmListener(this,
								dialog));
		}
	}
}
