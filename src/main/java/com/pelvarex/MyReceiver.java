/*
 * Routes JPush broadcasts by their action. Every branch logs what arrived, but only an opened
 * notification leads to further work. That branch launches JpushActivity with the push's extra
 * payload, which extrasToString pulls out of the bundle. Unknown actions are logged and otherwise
 * ignored.
 */
package com.pelvarex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("MyReceiver", "onReceive - " + intent.getAction()
				+ ", extras: " + extrasToString(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Log.d("MyReceiver",
					"接收Registration Id : "
							+ bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
		} else if (JPushInterface.ACTION_UNREGISTER.equals(intent.getAction())) {
			Log.d("MyReceiver",
					"接收UnRegistration Id : "
							+ bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			Log.d("MyReceiver", "接收到推送下来的自定义消息: "
					+ bundle.getString(JPushInterface.EXTRA_MESSAGE));
					
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			Log.d("MyReceiver", "接收到推送下来的通知");
			// The ID is read with getInt, so a missing key yields 0.
			int notifactionId = bundle
					.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d("MyReceiver", "接收到推送下来的通知的ID: " + notifactionId);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			Log.d("MyReceiver", "用户点击打开了通知");
			// 打开自定义的Activity
			Intent i = new Intent(context, JpushActivity.class);
			// JpushActivity receives only the EXTRA_EXTRA string under "key-value", not the whole
			// bundle.
			i.putExtra("key-value", extrasToString(bundle));
			// A receiver's context is not an Activity, and starting an Activity from such a
			// context requires FLAG_ACTIVITY_NEW_TASK.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {
			Log.d("MyReceiver", "用户收到到RICH PUSH CALLBACK: "
					+ bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else {
			Log.d("MyReceiver", "Unhandled intent - " + intent.getAction());
		}
	}

	/**
	 * Despite its name, returns only the value stored under EXTRA_EXTRA and stops at that key.
	 * When the key is absent the result is an empty string, so the log lines above then show no
	 * extras.
	 */
	private static String extrasToString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_EXTRA)) {
				sb.append(bundle.getString(key));break;
			}
		}
		return sb.toString();
	}
}
