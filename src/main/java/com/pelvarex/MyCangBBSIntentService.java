/*
 * Fetches discussion-board topics in the background and broadcasts them. The lifecycle overrides
 * only log and hand off to IntentService. The work happens in onHandleIntent: it reads the request
 * extras and asks ApiResponseParser.getBbsTopics for the list. It then wraps the list in a
 * MyParcelableBBSlist and sends it as an "action_mybbs" broadcast to any receiver registered for
 * that action.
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

public class MyCangBBSIntentService extends IntentService {

	
	/**
	 * Replaced with a new instance on every handled intent, so it only carries the list from the
	 * latest request.
	 */
	MyParcelableBBSlist bbsList;

	public MyCangBBSIntentService() {
		super("TCIntentService");
		Log.d("---LincIntentService", "Constructor");
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.d("---LincIntentService", "onBind()");
		return super.onBind(intent);
	}

	@Override
	public void onCreate() {
		Log.d("---LincIntentService", "onCreate()");
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		Log.d("---LincIntentService", "onDestroy()");
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.d("---LincIntentService", "onStart()");
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("---LincIntentService", "onStartCommand()");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void setIntentRedelivery(boolean enabled) {
		Log.d("---LincIntentService", "setIntentRedelivery()");
		super.setIntentRedelivery(enabled);
	}

	/**
	 * IntentService calls this on its worker thread, one intent at a time, so the network work and
	 * parsing here stay off the main thread.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		String userId = intent.getStringExtra("userid");
		String sid = intent.getStringExtra("version");
		String idList = intent.getStringExtra("IdList");
		String pushFlag = intent.getStringExtra("flag");
		
		bbsList = new MyParcelableBBSlist();
		// Starting with an empty list means a JSONException still leads to a broadcast, one that
		// carries no items; only a null result from getBbsTopics skips the broadcast.
		ArrayList listData = new ArrayList();
		try {
			listData = ApiResponseParser.getBbsTopics(userId, sid,
					idList.toString(), this);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (listData != null) {
			Intent i2 = new Intent();
			i2.setAction("action_mybbs");
			Bundle data = new Bundle();
			bbsList.setItems(listData);
			data.putParcelable("bbslist", bbsList);
			// The incoming "flag" extra is passed back unchanged next to the list.
			data.putString("flag", pushFlag);
			i2.putExtras(data);
			sendBroadcast(i2);
		}
		
	}

}
