/*
 * Fetches a user's BBS topic list on the IntentService worker thread and broadcasts it.
 * onHandleIntent reads the request parameters from string extras. Only for a first-page request,
 * meaning UpDown "0" with an empty LastTime, does it call the parser. It then wraps the result in
 * a parcelable list and sends an "action_mybbs" broadcast carrying the list and the caller's flag.
 * The lifecycle overrides only log, then delegate to the superclass.
 */
package com.pelvarex;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.MyParcelableBBSlist;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 服务实例2
 *
 */
public class MyBBSIntentService extends IntentService {

	/**
	 * Replaced with a new instance for each qualifying intent, so no list is carried over between
	 * requests.
	 */
	MyParcelableBBSlist bbsList;

	public MyBBSIntentService() {
		super("TCIntentService");

		Log.d("---LincIntentService", "Constructor");
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onBind(android.content.Intent)
	 */
	@Override
	public IBinder onBind(Intent intent) {
		Log.d("---LincIntentService", "onBind()");
		return super.onBind(intent);
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public void onCreate() {
		Log.d("---LincIntentService", "onCreate()");
		super.onCreate();
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onDestroy()
	 */
	@Override
	public void onDestroy() {
		Log.d("---LincIntentService", "onDestroy()");
		super.onDestroy();
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onStart(android.content.Intent, int)
	 */
	@Override
	public void onStart(Intent intent, int startid) {
		Log.d("---LincIntentService", "onStart()");
		super.onStart(intent, startid);
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("---LincIntentService", "onStartCommand()");
		return super.onStartCommand(intent, flags, startId);
	}

	/* (non-Javadoc)
	 * @see android.app.IntentService#setIntentRedelivery(boolean)
	 */
	@Override
	public void setIntentRedelivery(boolean enabled) {
		Log.d("---LincIntentService", "setIntentRedelivery()");
		super.setIntentRedelivery(enabled);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String userId = intent.getStringExtra("userid");// 用户id
		String version = intent.getStringExtra("version");// 版本号
		String upDown = intent.getStringExtra("UpDown");// 向上or向下
		String lastTime = intent.getStringExtra("LastTime");// 上次时间
		String reqNum = intent.getStringExtra("ReqNum");// 请求数量
		String flag = intent.getStringExtra("flag");

		// Any other UpDown/LastTime combination ends the intent without a broadcast. A missing
		// UpDown or LastTime extra throws here.
		if(upDown.equals("0")&&lastTime.equals("")){
			bbsList = new MyParcelableBBSlist();
			ArrayList topList = new ArrayList();

			try {
				// On JSONException, topList keeps the empty list assigned above, so a broadcast
				// with no items still goes out. A null return skips the broadcast.
				topList = ApiResponseParser.getUserBbsTopics(userId, version, upDown, lastTime, reqNum, this);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (topList != null) {
				Intent mintent=new Intent();
				mintent.setAction("action_mybbs");
				Bundle b = new Bundle();
				bbsList.setItems(topList);
				b.putParcelable("bbslist", bbsList);
				// Echoes the caller's flag extra back unchanged, or null if the request had none.
				b.putString("flag", flag);
				mintent.putExtras(b);
				sendBroadcast(mintent);
			}
		}
	}
}
