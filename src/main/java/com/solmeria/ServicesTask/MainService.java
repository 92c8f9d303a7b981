/*
 * Background service with a worker thread that polls the static pendingTasks queue once a second.
 * addTask enqueues a TaskMessage and records the caller's context. The worker peeks at the head,
 * and dispatchTask fetches the album list for types 1 and 2, posts the result to ServiceHandler,
 * and only then removes the task. ServiceHandler delivers the result to an entry of the static
 * activities list found by class name. fetchList reads appContext, so addTask must have run first.
 */
package com.solmeria.ServicesTask;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.pelvarex.R;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.utils.AppBootstrap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MainService extends Service implements Runnable {

	/**
	 * Only activities in this list can be returned by findActivity or closed by
	 * finishAllActivities.
	 */
	public static ArrayList activities = new ArrayList();
	/**
	 * Overwritten by each addTask, so fetchList uses the context of the most recent caller.
	 */
	static Context appContext;
	public boolean running;
	public static ArrayList pendingTasks;
	private Handler handler;

	static {
		appContext = null;
		pendingTasks = new ArrayList();
	}

	public MainService() {
		running = true;
		handler = new ServiceHandler(this);
	}

	/**
	 * Returns the first entry, in list order, whose class name contains s as a substring, e.g.
	 * "MainActivity" matches com.x.MainActivity. Returns null when none matches.
	 */
	public static Activity findActivity(String s) {
		Iterator iterator;
		Activity activity;
		iterator = activities.iterator();
		do {
			if (!iterator.hasNext())
				return null;
			activity = (Activity) iterator.next();
		} while (activity.getClass().getName().indexOf(s) < 0);
		Log.i("status",
				(new StringBuilder())
						.append("activity"
								.getClass().getName())
						.toString());
		return activity;
	}

	public static void addTask(TaskMessage taskmessage, Context context) {

		synchronized (pendingTasks) {
			pendingTasks.add(taskmessage);
		}
		appContext = context;

	}

	/**
	 * message.what carries the task type. Types 1 (the side menu's list) and 2 fill obj with the
	 * album list; other types are posted with obj null.
	 */
	private void dispatchTask(TaskMessage taskmessage) {

		// Obtaining the message from handler makes ServiceHandler receive it on the thread that
		// built the service.
		Message message = handler.obtainMessage();
		message.what = taskmessage.getType();
		switch (taskmessage.getType()) {

		case 1:
		case 2:
			message.obj = fetchList(taskmessage);
			break;
		}

		handler.sendMessage(message);
		// Removal comes after posting, so run keeps seeing this task at the head until its fetch
		// is done.
		synchronized (pendingTasks) {
			pendingTasks.remove(taskmessage);
		}
	}

	public static void showNoSignalDialog(Context context) {

		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(R.string.main_fetch_fail);
		dialog.setMessage(R.string.NoSignalException);
		dialog.setNegativeButton(R.string.apn_is_wrong1_exit,
				new ExitAppListener(context));
		dialog.setPositiveButton(R.string.apn_is_wrong1_setnet,
				new WirelessSettingsListener(context));

		dialog.create().show();

	}

	/**
	 * Returns null when the fetch throws, so the callback then receives a null obj.
	 */
	private List fetchList(TaskMessage taskmessage) {

		String userId = (String) taskmessage.getParams().get("UserId");
		String appVersion = (String) taskmessage.getParams().get("AppVersion");

		try {
			return ApiResponseParser.getAlbums(userId, appVersion,
					appContext);

		} catch (Exception e) {
			e.printStackTrace();

		}
		return null;
	}

	public void onCreate() {

		super.onCreate();
		AppBootstrap.init(this);
		running = true;

		// The worker runs until onDestroy sets running to false, after its current sleep ends.
		new Thread(this).start();

	}

	public void onDestroy() {
		super.onDestroy();
		stopSelf();
		running = false;

	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	// Polls the task queue once a second while the service runs
	public void run() {
		while (running) {
			TaskMessage next = null;
			// Only the peek is locked; the slow fetch runs outside the lock, so addTask callers
			// are not blocked.
			synchronized (pendingTasks) {
				if (pendingTasks.size() > 0)
					next = (TaskMessage) pendingTasks.get(0);
			}
			if (next != null)
				dispatchTask(next);
			try {
				Thread.sleep(1000L);
			} catch (Exception exception) {
				// An interrupt only skips to the next check of running.
				continue;
			}
		}
	}

	public static void finishAllActivities(Context context) {
		Activity activity;
		// The update clause runs after the body assigns activity, so each entry is finished in
		// turn.
		for (Iterator iterator = activities.iterator(); iterator.hasNext(); activity
				.finish())
			activity = (Activity) iterator.next();
	}
}
