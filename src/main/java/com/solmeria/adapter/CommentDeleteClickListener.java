/*
 * Handles the delete tap on a CommentAdapter row. It shows a ConfirmCancelPromptDialog built from
 * the owner's context, currentUserId and ownerId. It then gives the dialog's confirm button a
 * CommentDeleteConfirmListener with the entry's Metadata, the handler and the bound position. That
 * listener starts DeleteRequestTask on a new thread, and its result comes back through the
 * handler.
 */
package com.solmeria.adapter;

import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.pelvarex.R;
import com.solmeria.customerControl.Dialog.ConfirmCancelPromptDialog;
import com.solmeria.model.CatalogEntry;

/**
 * Opens a delete confirmation for one entry. The delete itself runs in CommentDeleteConfirmListener.
 */
class CommentDeleteClickListener implements View.OnClickListener {

        final CommentAdapter owner;
        private final CatalogEntry.Metadata item;
        private final Handler handler;
        private final int position;
        
        CommentDeleteClickListener(final CommentAdapter owner, final CatalogEntry.Metadata item, final Handler handler, final int position) {
            this.owner = owner;
            this.item = item;
            this.handler = handler;
            // position is the row index at bind time and is passed unchanged to the confirm
            // listener and then to the task.
            this.position = position;
        }

        @Override
        public void onClick(View view) 
        {
        	//弹出自定义的确认对话框
            final ConfirmCancelPromptDialog dialog = new ConfirmCancelPromptDialog(this.owner.context, R.style.mystyle, R.layout.customdeletedialog,this.owner.currentUserId,this.owner.ownerId);
            dialog.show();

            // confirmButton is read after show(). If it is null, the dialog stays open with no
            // delete action attached.
            Button btnOk = dialog.confirmButton;
            if(btnOk != null) {
                btnOk.setOnClickListener(new CommentDeleteConfirmListener(this, item, handler, dialog, position));
            }
        }
    }
