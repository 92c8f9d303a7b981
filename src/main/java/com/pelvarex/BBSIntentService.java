/*
 * Loads the first page of topics on a background worker and broadcasts the result. onHandleIntent
 * passes the start intent's string extras to ApiResponseParser.getTopicPage, then puts the primary
 * and secondary item lists in two parcelables under "bbslist" and "top" in an "action_info"
 * broadcast. Requests that are not initial loads send no broadcast, and the lifecycle overrides
 * only log and delegate.
 */
package com.pelvarex;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.solmeria.model.MyParcelableBBSlist;
import com.solmeria.model.MyParcelableBBStop;

import java.util.ArrayList;

import org.json.JSONException;

public class BBSIntentService extends IntentService {
	/**
	 * Both fields are replaced with new objects on each initial-load request, so no items carry
	 * over between requests.
	 */
	MyParcelableBBSlist bbsList;
	MyParcelableBBStop topStop;

	public BBSIntentService() {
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
		// The superclass return value decides whether the system restarts the service and
		// redelivers the intent, which setIntentRedelivery controls.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void setIntentRedelivery(boolean enabled) {
		Log.d("---LincIntentService", "setIntentRedelivery()");
		super.setIntentRedelivery(enabled);
	}

	@Override
	protected void onHandleIntent(Intent intent) {


		String userId = intent.getStringExtra("userid");
		String version = intent.getStringExtra("version");
		// UpDown and LastTime must both be present, because the check below calls equals on each
		// of them.
		String upDown = intent.getStringExtra("UpDown");
		String lastTime = intent.getStringExtra("LastTime");
		String reqNum = intent.getStringExtra("ReqNum");


		// Only the initial load (UpDown "0" with no LastTime) is handled here
		if (upDown.equals("0") && lastTime.equals("")) {

			bbsList = new MyParcelableBBSlist();
			topStop = new MyParcelableBBStop();


			com.solmeria.model.ItemGroups itemGroups = null;
			// These empty lists are used when the fetch returns nothing, so receivers always get
			// item lists rather than missing ones.
			ArrayList tempitems = new ArrayList();
			ArrayList tempstoptopics = new ArrayList();


			try {
				// On a JSONException, itemGroups stays null and the request goes to the
				// empty-result broadcast below.
				itemGroups = com.solmeria.logic.ApiResponseParser.getTopicPage(userId, version, upDown, lastTime, reqNum, this);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (itemGroups != null && itemGroups.getPrimaryItems() != null && itemGroups.getPrimaryItems().size() > 0) {
				Intent i = new Intent();
				i.setAction("action_info");
				Bundle bundle = new Bundle();
				bbsList.setItems(itemGroups.getPrimaryItems());

				if (itemGroups.getSecondaryItems() != null && itemGroups.getSecondaryItems().size() > 0) {

					topStop.setItems(itemGroups.getSecondaryItems());
				} else {
					topStop.setItems(tempstoptopics);
				}


				bundle.putParcelable("bbslist", bbsList);
				bundle.putParcelable("top", topStop);

				i.putExtras(bundle);
				sendBroadcast(i);

			} else {
				// An empty result still sends the same action, so the receiver learns that the
				// load has finished.
				Intent i = new Intent();
				i.setAction("action_info");
				Bundle bundle = new Bundle();
				bbsList.setItems(tempitems);
				topStop.setItems(tempstoptopics);


				bundle.putParcelable("bbslist", bbsList);
				bundle.putParcelable("top", topStop);

				i.putExtras(bundle);
				sendBroadcast(i);
			}


		}


	}
}
