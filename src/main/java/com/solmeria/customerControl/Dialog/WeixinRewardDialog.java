/*
 * Dialog that offers a reward after the user opens an external app. Confirm dismisses the dialog,
 * tries to launch that app's launcher activity, sets the reward type and name, reads the account
 * id from AppPrefs, and starts a RewardRequestTask thread. That task reads the package-private
 * fields set here and writes rewardResult back. It then posts to this dialog's handler for the
 * toast. Cancel only dismisses.
 */
package com.solmeria.customerControl.Dialog;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelvarex.R;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.AppPrefs;

import java.util.HashMap;

public class WeixinRewardDialog extends Dialog implements
		android.view.View.OnClickListener {

	// Given init param
	Context context;
	int layoutResId;
	String tipText, channel, userId;
	/**
	 * Refilled from AppPrefs.getAddWeixin on each confirm click, and only its "AddWeixin" key is
	 * read.
	 */
	public HashMap settings;

	// Dialog UI
	private Button confirmButton, cancelButton;
	private TextView tipsText;

	/**
	 * Binds to the Looper of the thread that builds the dialog, so RewardToastTask posted from the
	 * worker runs on that thread.
	 */
	Handler handler = new Handler();

	// Api request param
	String rewardType, rewardName, weixinId;

	// 接口返回结果
	String rewardResult = "";

	public WeixinRewardDialog(Context context, int theme, int layoutResId,
			String tipText, String userId, String channel) {
		super(context, theme);
		this.context = context;
		this.layoutResId = layoutResId;
		this.tipText = tipText;
		this.userId = userId;
		this.channel = channel;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(layoutResId);

		confirmButton = (Button) findViewById(R.id.confirm_btn);
		tipsText = (TextView) findViewById(R.id.txt_tips);
		tipsText.setText(tipText);

		cancelButton = (Button) findViewById(R.id.cancel_btn);

		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.cancel_btn:
			dismiss();
			break;

		case R.id.confirm_btn:
			// Dismissing first does not clear these fields, so the request below still runs after
			// the dialog has closed.
			dismiss();

			// If the launch throws SecurityException, a toast with manual instructions is shown
			// instead, and the reward request still goes ahead.
			try {
				Intent intent = new Intent();
				ComponentName cmp = new ComponentName("com.tencent.mm",
						"com.tencent.mm.ui.LauncherUI");
				intent.setAction(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setComponent(cmp);
				context.startActivity(intent);
			} catch (SecurityException e) {
				// 启动失败
				ToastUtils.showToast(context, "打开微信，通讯录中添加公众号“好味道”奖励20M币！");
			}

			// Fixed type code and name that are both sent to the API and included in the signed
			// string.
			rewardType = "8";
			rewardName = "关注官方微信奖励";

			// 获取系统配置的公众号ID
			settings = AppPrefs.getAddWeixin(context);
			// weixinId changes only when the setting is present, otherwise it keeps its value from
			// an earlier click, which is null on the first.
			if (null != settings.get("AddWeixin") && "" != settings.get("AddWeixin")){
				weixinId = (String) settings.get("AddWeixin");
			}
			requestReward();
			break;

		default:
			break;
		}
	}

	/**
	 * 接口抓取
	 */
	public void requestReward() {
		// Each call starts its own thread, outside any pool, that shares this dialog's fields.
		new Thread(new RewardRequestTask(this)).start();
	}
}
