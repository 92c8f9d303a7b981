/*
 * Second step of the comment-list delete. CommentListDeleteClickListener wires this listener to
 * the confirm button, and each tap hands the comment, handler, dialog and position to a DeleteTask
 * on a new thread. parentListener is kept because CommentListDeleteResultRunnable walks
 * task.parentListener.parentListener.adapter to reach the list.
 */
package com.solmeria.adapter;

import android.os.Handler;
import android.view.View;

import com.solmeria.customerControl.Dialog.ConfirmCancelPromptDialog;
import com.solmeria.model.Metadata;

/**
 * Each confirm tap starts a new thread, so repeated taps send repeated delete requests.
 */
class CommentListDeleteConfirmListener implements View.OnClickListener {

	final CommentListDeleteClickListener parentListener;
	private final Metadata comment;
	private final Handler handler;
	private final ConfirmCancelPromptDialog dialog;
	private final int position;

	CommentListDeleteConfirmListener(CommentListDeleteClickListener parentListener,
			Metadata comment, Handler handler, ConfirmCancelPromptDialog dialog,
			int position) {
		this.parentListener = parentListener;
		this.comment = comment;
		this.handler = handler;
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The network call must not run on the UI thread.
		new Thread(new DeleteTask(this, comment, handler, dialog, position))
				.start();

	}
}
