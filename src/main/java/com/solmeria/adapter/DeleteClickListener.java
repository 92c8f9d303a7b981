/*
 * Starts deleting one feed post: a click on a row's delete button opens a confirmation dialog and,
 * if that dialog exposes a confirm button, wires the button to DeleteConfirmListener with the
 * post, the row's handler and its position.
 */
package com.solmeria.adapter;

import android.os.Handler;
import android.view.View;

import com.pelvarex.R;
import com.solmeria.customerControl.Dialog.ConfirmCancelPromptDialog;
import com.solmeria.model.BbsPost;

class DeleteClickListener implements android.view.View.OnClickListener {
    final FeedAdapter adapter;
    private final BbsPost item;
    private final Handler handler;
    private final int position;

    DeleteClickListener(FeedAdapter feedAdapter, BbsPost item, Handler handler, int position) {
        adapter = feedAdapter;
        this.item = item;
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ConfirmCancelPromptDialog dialog = new ConfirmCancelPromptDialog(adapter.context, R.style.mystyle, R.layout.customdeletedialog, adapter.userId, adapter.version);
        dialog.show();
        android.widget.Button btn = dialog.confirmButton;
        if (btn != null) {
            // The dialog travels down the chain so the final result step can dismiss it; if
            // confirmButton is null, no delete listener is attached.
            btn.setOnClickListener(new DeleteConfirmListener(this, item, handler, position, dialog));
        }
    }
}
