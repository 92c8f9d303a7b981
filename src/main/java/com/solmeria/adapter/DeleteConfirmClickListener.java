/*
 * Confirms a post deletion. Each click starts a new thread that runs BbsFeedDeleteRequestTask with
 * the post, its list position, the prompt dialog and the handler it was given for posting the
 * result back.
 */
package com.solmeria.adapter;

import android.view.View;

import com.solmeria.customerControl.Dialog.ConfirmCancelPromptDialog;
import com.solmeria.model.BbsPost;

class DeleteConfirmClickListener implements View.OnClickListener{
	
	final BbsFeedDeleteClickListener parent;
	private final BbsPost item;
	private final int position;
	private final android.os.Handler handler;
	private final ConfirmCancelPromptDialog deleteDialog;
	
	DeleteConfirmClickListener(BbsFeedDeleteClickListener parent,BbsPost item, android.os.Handler handler, int position,ConfirmCancelPromptDialog deleteDialog) {
		this.parent = parent;
		this.item = item ;
		this.handler = handler;
		this.position = position;
		this.deleteDialog = deleteDialog;
	}
	
	public void onClick(View v) {
		// A new thread is started on every click, so repeated taps send repeated delete requests.
		new Thread(new BbsFeedDeleteRequestTask(this,item, handler, position, deleteDialog)).start();
	}
}
