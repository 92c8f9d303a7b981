/*
 * Runnable that fetches home data for activity.topicId and copies the model's rows and values into
 * activity.templates and activity.sections. It then sends one empty message to activity.handler4,
 * so the handler side reads the results from those shared fields.
 */
package com.pelvarex;

import android.os.Message;

import com.solmeria.logic.ApiResponseParser;

import org.json.JSONException;

/**
 * Loads the topic's template rows and their products, then always posts one message to
 * handler4, even after a JSONException.
 */
class TemplateInfo1Loader implements Runnable {
	final TemplateInfo1 activity;

	TemplateInfo1Loader(TemplateInfo1 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.model = ApiResponseParser.getHomeData(activity.topicId, activity.context);
			// A null model leaves templates and sections holding their previous values.
			if (activity.model != null) {
				activity.templates = activity.model.getRows();
				activity.sections = activity.model.getValues();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Message msg = activity.handler4.obtainMessage();
		activity.handler4.sendMessage(msg);
	}
}
