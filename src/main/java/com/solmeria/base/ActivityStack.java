/*
 * Singleton front for leaving screens or the whole app. It finishes activities and keeps
 * ActivityStackControlUtil's record in step, and on exit it also stops MainService.
 */
package com.solmeria.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solmeria.ServicesTask.MainService;

/**
 * One instance over the activities that ActivityStackControlUtil tracks: closes one of them, or
 * exits the app by closing all of them and stopping the background service.
 */
public class ActivityStack {
	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static ActivityStack instance = new ActivityStack();

	public static ActivityStack getInstance() {
		return instance;
	}

	/**
	 * Finishes the activity and stops tracking it.
	 */
	public void removeActivity(Activity activity) {
		activity.finish();
		ActivityStackControlUtil.removeActivity(activity);
	}

	public void exitApp(Context context) {
		ActivityStackControlUtil.finishAll();
		context.stopService(new Intent(context, MainService.class));
	}

	public void exit(Context context) {
		exitApp(context);
	}
}
