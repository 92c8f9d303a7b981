package com.solmeria.customerControl.Dialog;

import com.solmeria.customerControl.ToastUtils;

/**
 * Runs through the dialog's handler after the request. It shows a success toast with the reward
 * name and the returned amount when rewardResult passes the check below, and shows nothing for a
 * result of "0".
 */
class RewardToastTask implements Runnable {
	final RewardRequestTask task;

	RewardToastTask(RewardRequestTask task) {
		this.task = task;
	}

	public void run() {
		if ("" != task.dialog.rewardResult && !task.dialog.rewardResult.equals("0")) {
			ToastUtils.showToast(task.dialog.context, "成功" + task.dialog.rewardName + task.dialog.rewardResult + "M币");
		}
	}
}
