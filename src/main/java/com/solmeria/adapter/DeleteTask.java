/*
 * Sends the delete request for one comment through ApiResponseParser.checkSaveResult, using the
 * adapter's userId and version, the comment's getLabel and getKey, and a fixed "1". The result
 * string is posted to the captured Handler inside a CommentListDeleteResultRunnable, so the UI
 * changes run on that Handler's thread.
 */
package com.solmeria.adapter;

import android.os.Handler;

import com.solmeria.customerControl.Dialog.ConfirmCancelPromptDialog;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.Metadata;

import org.json.JSONException;

class DeleteTask implements Runnable {

	final CommentListDeleteConfirmListener parentListener;
	private final Metadata comment;
	private final Handler handler;
	private final ConfirmCancelPromptDialog dialog;
	private final int position;

	DeleteTask(CommentListDeleteConfirmListener parentListener, Metadata comment,
			Handler handler, ConfirmCancelPromptDialog dialog, int position) {
		this.parentListener = parentListener;
		this.comment = comment;
		this.handler = handler;
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public void run() {
		try {
			String result = ApiResponseParser.checkSaveResult(
					parentListener.parentListener.adapter.userId,
					parentListener.parentListener.adapter.version,
					comment.getLabel(), comment.getKey(), "1",
					parentListener.parentListener.adapter.context);
			handler.post(new CommentListDeleteResultRunnable(this, result, dialog,
					position));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
