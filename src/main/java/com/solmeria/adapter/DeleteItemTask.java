/*
 * Finishes a delete once the server reply is known. On "ok" it shows a success toast, removes the
 * row at position from the owning adapter's list and pushes that list back through updateItems;
 * any other code shows a busy-network toast. In both cases the confirm dialog is dismissed at the
 * end.
 */
package com.solmeria.adapter;

import com.solmeria.customerControl.ToastUtils;
import com.solmeria.customerControl.Dialog.ConfirmCancelPromptDialog;

class DeleteItemTask implements Runnable {
    final BbsFeedDeleteRequestTask  owner;
    private final String resultCode ;
    private final int position;
    private final ConfirmCancelPromptDialog dialog;

    DeleteItemTask(BbsFeedDeleteRequestTask owner,String resultCode, int position, ConfirmCancelPromptDialog dialog) {
        this.owner = owner;
        this.resultCode = resultCode;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // A dismissed dialog means this delete has already been handled.
        if (!dialog.isShowing()) {
            return;
        }


        if(resultCode.equals("ok"))
        {
        	
            ToastUtils.showToast(owner.parent.parent.adapter.context,"成功删除~");
            // Position must still match the row confirmed in the dialog; the removal shifts every
            // later index down by one.
            owner.parent.parent.adapter.items.remove(position);
            owner.parent.parent.adapter.updateItems(owner.parent.parent.adapter.items, owner.parent.parent.adapter.userId, owner.parent.parent.adapter.bandStatus);

        }else
        {
            ToastUtils.showToast(owner.parent.parent.adapter.context,"网络繁忙请稍后再试~");
        }

        dialog.dismiss();

    }
}
