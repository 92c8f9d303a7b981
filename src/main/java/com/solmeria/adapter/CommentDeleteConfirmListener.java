/*
 * Second step of the comment delete. CommentDeleteClickListener creates this listener for the
 * dialog's confirm button. Each confirm tap builds a DeleteRequestTask with this listener, the
 * entry, handler, dialog and position. This listener never dismisses the dialog itself; it only
 * passes it along.
 */
package com.solmeria.adapter;

import android.os.Handler;
import android.view.View;

import com.solmeria.customerControl.Dialog.ConfirmCancelPromptDialog;
import com.solmeria.model.CatalogEntry;

/**
 * Starts the delete request for a CatalogEntry on a new thread for each click, so the network call
 * stays off the calling thread. Repeated taps start separate threads.
 */
class CommentDeleteConfirmListener implements View.OnClickListener {
    private final Handler handler;

    private final ConfirmCancelPromptDialog dialog;

    private final int position;

    private final CatalogEntry.Metadata item;

    /**
     * The field is named adapter but holds the CommentDeleteClickListener, whose owner field leads
     * to the CommentAdapter.
     */
    final CommentDeleteClickListener adapter;

    CommentDeleteConfirmListener(CommentDeleteClickListener adapter, CatalogEntry.Metadata item,
            Handler handler, ConfirmCancelPromptDialog dialog,
            int position) {
        this.adapter = adapter;
        this.item = item;
        this.handler = handler;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The result comes back through handler, not on this thread.
        new Thread(new DeleteRequestTask(this, item, handler, dialog,
                                                 position)).start();
    }
}
