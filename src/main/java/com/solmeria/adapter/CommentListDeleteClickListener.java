/*
 * Handles a tap on a row's delete button by showing a ConfirmCancelPromptDialog built from the
 * adapter's context, userId and version, then wiring its confirm button to a
 * CommentListDeleteConfirmListener. The comment, the Handler and the list position captured at
 * bind time are passed along, so the result can later remove the right item.
 */
package com.solmeria.adapter;

import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.pelvarex.R;
import com.solmeria.customerControl.Dialog.ConfirmCancelPromptDialog;
import com.solmeria.model.Metadata;

class CommentListDeleteClickListener implements View.OnClickListener {

	final CommentListAdapter adapter;
	private final Metadata comment;
	private final Handler handler;
	private final int position;

	CommentListDeleteClickListener(CommentListAdapter adapter, Metadata comment,
			Handler handler, int position) {
		this.adapter = adapter;
		this.comment = comment;
		this.handler = handler;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		final ConfirmCancelPromptDialog dialog = new ConfirmCancelPromptDialog(
				adapter.context, R.style.mystyle,
				R.layout.customdeletedialog, adapter.userId, adapter.version);
		dialog.show();
		Button confirmButton = dialog.confirmButton;
		if (confirmButton != null) {
			confirmButton.setOnClickListener(new CommentListDeleteConfirmListener(this,
					comment, handler, dialog, position));
		}
	}
}
