/*
 * Handles the delete tap on a BBS feed row. It builds a ConfirmCancelPromptDialog from the
 * adapter's context, user id and version, shows it, and gives its confirm button a
 * DeleteConfirmClickListener carrying the post, handler, position and dialog. The chain continues
 * in BbsFeedDeleteRequestTask, which reaches this listener's adapter through parent.parent, so the
 * adapter field must stay reachable.
 */
package com.solmeria.adapter;

import android.view.View;
import android.widget.Button;

import com.pelvarex.R;
import com.solmeria.customerControl.Dialog.ConfirmCancelPromptDialog;
import com.solmeria.model.BbsPost;

/**
 * Shows a new confirm dialog on each tap. If the dialog has no confirm button, nothing is wired
 * and nothing is deleted.
 */
class BbsFeedDeleteClickListener implements View.OnClickListener {
	
	private final BbsPost item;
	private final int position;
	private final android.os.Handler handler;
	final BbsFeedAdapter adapter;

	BbsFeedDeleteClickListener(BbsFeedAdapter adapter,BbsPost item, android.os.Handler handler, int position) {
		this.adapter = adapter;
		this.item = item ;
		// This handler was created in getView. BbsFeedDeleteRequestTask posts its result through it.
		this.handler = handler;
		this.position = position;
	}
	
	public void onClick(View v) {
		final ConfirmCancelPromptDialog deleteDialog = new ConfirmCancelPromptDialog(adapter.context, R.style.mystyle, R.layout.customdeletedialog, adapter.userId, adapter.version);
		deleteDialog.show();
		Button deleteButton = deleteDialog.confirmButton;
		if (deleteButton != null) {
			// position is the row index captured when the row was bound, not looked up at confirm
			// time.
			deleteButton.setOnClickListener(new DeleteConfirmClickListener(this,item, handler, position,deleteDialog));
		}	
	}
}
