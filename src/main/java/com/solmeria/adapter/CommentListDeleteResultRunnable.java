/*
 * Applies the outcome of a delete request on the Handler's thread. On "ok" it dismisses the
 * dialog, shows a success toast, removes the item at the captured position and refreshes through
 * setItems. Any other result shows a "network busy" toast and leaves the dialog open.
 */
package com.solmeria.adapter;

import com.solmeria.customerControl.Dialog.ConfirmCancelPromptDialog;
import com.solmeria.customerControl.ToastUtils;

class CommentListDeleteResultRunnable implements Runnable {

	final DeleteTask task;
	private final String result;
	private final ConfirmCancelPromptDialog dialog;
	private final int position;

	CommentListDeleteResultRunnable(DeleteTask task, String result,
			ConfirmCancelPromptDialog dialog, int position) {
		this.task = task;
		this.result = result;
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public void run() {
		if (result.equals("ok")) {
			dialog.dismiss();
			ToastUtils.showToast(task.parentListener.parentListener.adapter.context, "成功删除~");

			task.parentListener.parentListener.adapter.items.remove(position);
			task.parentListener.parentListener.adapter
					.setItems(task.parentListener.parentListener.adapter.items);
		} else
			ToastUtils.showToast(task.parentListener.parentListener.adapter.context, "网络繁忙请稍后再试~");
	}
}
