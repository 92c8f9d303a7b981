/*
 * Runs on the worker thread started by DeleteConfirmListener: it sends the delete request for the
 * post id and posts the returned code to the row's handler as a DeleteResultRunnable, so all UI
 * changes happen on the handler's thread.
 */
package com.solmeria.adapter;

import android.os.Handler;

import com.solmeria.customerControl.Dialog.ConfirmCancelPromptDialog;
import com.solmeria.model.BbsPost;

class DeleteRunnable implements Runnable {
    final DeleteConfirmListener outer;
    private final BbsPost item;
    private final Handler handler;
    private final int position;
    private final ConfirmCancelPromptDialog dialog;

    DeleteRunnable(DeleteConfirmListener confirmListener, final BbsPost item, Handler handler, final int position, final ConfirmCancelPromptDialog dialog) {
        outer = confirmListener;
        this.item = item;
        this.handler = handler;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            // outer.outer reaches the FeedAdapter through DeleteConfirmListener and
            // DeleteClickListener for the user id, version and context.
            String resultCode = com.solmeria.logic.ApiResponseParser.checkSaveResult(outer.outer.adapter.userId, outer.outer.adapter.version, item.getId(), "0", "0", outer.outer.adapter.context);
            handler.post(new DeleteResultRunnable(this,resultCode, item, position, dialog));
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }
}
