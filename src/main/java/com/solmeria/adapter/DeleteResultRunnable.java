/*
 * Final deletion step, run through the row's handler: an "ok" result shows a success toast, calls
 * removeLikeBbs with the post id, drops the row at the captured position and refreshes the list;
 * any other result shows a retry toast. The dialog is dismissed in both cases.
 */
package com.solmeria.adapter;

import com.solmeria.customerControl.Dialog.ConfirmCancelPromptDialog;
import com.solmeria.model.BbsPost;

class DeleteResultRunnable implements Runnable {
    final DeleteRunnable outer;
    private final String result;
    private final BbsPost item;
    private final int position;
    private final ConfirmCancelPromptDialog dialog;

    DeleteResultRunnable(DeleteRunnable deleteRunnable, String result, BbsPost item, int position, ConfirmCancelPromptDialog dialog) {
        outer = deleteRunnable;
        this.result = result;
        this.item = item;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (result.equals("ok")) {
            // 成功删除
            com.solmeria.customerControl.ToastUtils.showToast(outer.outer.outer.adapter.context, "成功删除~");
            // 清除缓存
            com.solmeria.base.MyApp.logic.removeLikeBbs(item.getId());
            outer.outer.outer.adapter.items.remove(position);
            // Passing the adapter's own list back through setItems triggers notifyDataSetChanged,
            // so the list redraws without the removed row.
            outer.outer.outer.adapter.setItems(outer.outer.outer.adapter.items, outer.outer.outer.adapter.userId, outer.outer.outer.adapter.sessionKey);

        } else {
            com.solmeria.customerControl.ToastUtils.showToast(outer.outer.outer.adapter.context, "网络繁忙请稍后再试~");
        }
        dialog.dismiss();
    }
}
