/*
 * Background loader for Pushtopic. It fetches the topic detail, copies the detail and its two
 * lists into the activity, then always signals contentHandler.
 */
package com.pelvarex;

import android.os.Message;

import com.solmeria.logic.ApiResponseParser;

import org.json.JSONException;

class PushtopicLoader implements Runnable {
	/**
	 * 加载推送专题的头部和模板行，完成后交给TopicHandler
	 */
	final Pushtopic activity;

	PushtopicLoader(Pushtopic pt) {
		activity = pt;
	}

	public void run() {
		try {
			activity.topicData = ApiResponseParser.getTopicDetail(activity.topicId, activity.context);
			// A null result leaves topicInfo, items and extras as they were.
			if (activity.topicData != null) {
				activity.topicInfo = activity.topicData.getDetail();
				activity.items = activity.topicData.getFirstList();
				activity.extras = activity.topicData.getSecondList();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This message is also sent after a JSONException, so contentHandler must cope with
		// missing data.
		Message msg = activity.contentHandler.obtainMessage();
		activity.contentHandler.sendMessage(msg);
	}
}
