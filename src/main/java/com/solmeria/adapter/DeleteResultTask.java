/*
 * Acts on the reply of a DeleteRequestTask on the handler's thread. A reply of exactly "ok" closes
 * the confirm dialog, shows a success toast, and removes the comment from the owner's list before
 * refreshing it. Any other reply only shows a busy-network toast and leaves the dialog open.
 */
package com.solmeria.adapter;

import com.solmeria.customerControl.Dialog.ConfirmCancelPromptDialog;
import com.solmeria.customerControl.ToastUtils;

class DeleteResultTask implements Runnable {
    private final String result;

    private final ConfirmCancelPromptDialog dialog;

    private final int position;

    final DeleteRequestTask adapter;

    DeleteResultTask(DeleteRequestTask adapter_, String result_,
            ConfirmCancelPromptDialog dialog_, int position_) {
        this.adapter = adapter_;
        this.result = result_;
        this.dialog = dialog_;
        this.position = position_;
    }

    @Override
    public void run() {

        // The comparison is exact and case-sensitive, so "OK" counts as failure; result must not
        // be null, or equals throws.
        if (result.equals("ok")) {
            dialog.dismiss();
            ToastUtils.showToast(
                    adapter.adapter.adapter.owner.context,
                    "成功删除~");
            // Removes by the position captured at click time, then hands the same list back to
            // setComments to refresh.
            adapter.adapter.adapter.owner.comments
                    .remove(position);
            adapter.adapter.adapter.owner
                    .setComments(adapter.adapter.adapter.owner.comments);
        } else {
            ToastUtils.showToast(
                    adapter.adapter.adapter.owner.context,
                    "网络繁忙请稍后再试~");

        }
    }
}
