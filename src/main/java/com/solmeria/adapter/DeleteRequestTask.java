/*
 * Sends a delete request for one comment entry and hands its reply on. run calls
 * ApiResponseParser.checkSaveResult with the owner's currentUserId and ownerId, the entry's label
 * and key and the fixed flag "1". It then posts a DeleteResultTask carrying the reply, dialog and
 * position to the given Handler, which decides what the user sees.
 */
package com.solmeria.adapter;

import android.os.Handler;

import com.solmeria.customerControl.Dialog.ConfirmCancelPromptDialog;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.CatalogEntry;

import org.json.JSONException;

class DeleteRequestTask implements Runnable {
    private final Handler handler;

    private final ConfirmCancelPromptDialog dialog;

    private final int position;

    private final CatalogEntry.Metadata item;

    final CommentDeleteConfirmListener adapter;

    DeleteRequestTask(CommentDeleteConfirmListener adapter_,
            CatalogEntry.Metadata item_, Handler handler_,
            ConfirmCancelPromptDialog dialog_, int position_) {
        this.adapter = adapter_;
        this.item = item_;
        this.handler = handler_;
        this.dialog = dialog_;
        this.position = position_;
    }

    @Override
    public void run() {

        try {
            // If checkSaveResult throws JSONException, the trace is printed and nothing is posted,
            // so the confirm dialog stays open and no toast appears.
            String result = ApiResponseParser.checkSaveResult(
                    adapter.adapter.owner.currentUserId,
                    adapter.adapter.owner.ownerId, item.getLabel(),
                    item.getKey(), "1", adapter.adapter.owner.context);
            handler.post(new DeleteResultTask(this, result, dialog,
                    position));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
