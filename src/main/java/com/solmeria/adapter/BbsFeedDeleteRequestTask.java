/*
 * Runs the delete request for a BbsPost on a worker thread. checkSaveResult gets the adapter's
 * user id, version and context through parent.parent.adapter, plus the post id and two fixed "0"
 * arguments. Its String reply is wrapped in a DeleteItemTask and posted on the handler created in
 * getView.
 */
package com.solmeria.adapter;

import com.solmeria.customerControl.Dialog.ConfirmCancelPromptDialog;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.BbsPost;

import org.json.JSONException;

/**
 * Sends the delete on a background thread and posts the answer, with the bound position and
 * dialog, to DeleteItemTask.
 */
class BbsFeedDeleteRequestTask implements Runnable {
	
	final DeleteConfirmClickListener parent;
	private final BbsPost item;
	private final ConfirmCancelPromptDialog deleteDialog;
	private final android.os.Handler handler;
	private final int position;

	BbsFeedDeleteRequestTask(DeleteConfirmClickListener parent, BbsPost item, android.os.Handler handler, int position, ConfirmCancelPromptDialog deleteDialog) {
		this.parent = parent;
		this.item = item;
		this.handler = handler;
		this.position = position;
		this.deleteDialog = deleteDialog;
	}
	
	public void run() {
		try {
			// This is a blocking call on the worker thread. Only JSONException is caught, so any
			// other exception ends the thread without posting anything.
			String deleteStr = ApiResponseParser.checkSaveResult(parent.parent.adapter.userId, parent.parent.adapter.version, item.getId(), "0", "0", parent.parent.adapter.context);
			handler.post(new DeleteItemTask(this,deleteStr,position, deleteDialog ) );
		} catch (JSONException e) {
			// On a JSON error nothing is posted, so the dialog stays open and the list is
			// unchanged.
			e.printStackTrace();
		}
	}
}
