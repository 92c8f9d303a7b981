/*
 * Second step of post deletion: pressing confirm moves the network request off the UI thread by
 * starting a new thread that runs DeleteRunnable with the same post, handler, position and dialog.
 */
package com.solmeria.adapter;

import android.os.Handler;
import android.view.View;

import com.solmeria.model.BbsPost;

class DeleteConfirmListener implements android.view.View.OnClickListener {
    final DeleteClickListener outer;
    private final BbsPost item;
    private final Handler handler;
    private final int position;
    private final com.solmeria.customerControl.Dialog.ConfirmCancelPromptDialog dialog;

    DeleteConfirmListener(DeleteClickListener deleteClickListener, BbsPost item, Handler handler, int position, com.solmeria.customerControl.Dialog.ConfirmCancelPromptDialog dialog) {
        outer = deleteClickListener;
        this.item = item;
        this.handler = handler;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Each press starts its own thread and its own request.
        Thread thread = new Thread(new DeleteRunnable(this, item, handler, position, dialog));
        thread.start();
    }
}
