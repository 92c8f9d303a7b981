/*
 * Runs on a background thread. It joins the dialog's reward fields with commas, signs the result,
 * calls the reward API, and stores the reply in dialog.rewardResult. It then posts a
 * RewardToastTask to the dialog's handler so the toast appears on the handler's thread.
 */
package com.solmeria.customerControl.Dialog;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.utils.SignUtils;

import org.json.JSONException;

class RewardRequestTask implements Runnable {

	final WeixinRewardDialog dialog;

	RewardRequestTask(WeixinRewardDialog dialog) {
		this.dialog = dialog;
	}

	public void run() {
		// 准备接口必备参数
		String str = dialog.userId + "," + dialog.rewardType + ","
				+ dialog.rewardName + "," + "," + dialog.weixinId + ","
				+ "YOUR_SIGN_KEY";

		// 执行签名操作
		String sign = SignUtils.sign(str);

		// 请求接口
		try {
			// On JSONException rewardResult keeps its earlier value, "" on the first request, and
			// the toast task below is still posted.
			dialog.rewardResult = ApiResponseParser.getDataValue(dialog.userId,
					dialog.channel, dialog.rewardType, dialog.rewardName, "",
					dialog.weixinId, sign, dialog.context);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 接口请求完成后，根据不同情况进行消息提示
		dialog.handler.post(new RewardToastTask(this));
	}
}
