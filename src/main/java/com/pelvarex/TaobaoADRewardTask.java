/*
 * Requests the reward for a visit in the background and reports it as a toast. doInBackground
 * builds a signature over the comma-joined fields, calls the API and stores the reply in
 * taobaoAD.pendingText. onPostExecute then runs on the UI thread, reads that shared field and
 * decides whether to show the toast. The other lifecycle hooks add no behavior of their own.
 */
package com.pelvarex;

import android.os.AsyncTask;

import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.utils.SignUtils;

import org.json.JSONException;

/**
 * Fetches the reward for this visit. A toast shows it in M币 unless the reply is missing, empty or "0".
 */
class TaobaoADRewardTask extends AsyncTask<Void, Void, Void> {

	final taobaoAD taobaoAD;
	private final String userId;
	private final String title;
	private final String albumId;
	private final String pushFlag;

	TaobaoADRewardTask(taobaoAD taobaoAD, String userId, String title, String albumId,
			String pushFlag) {
		this.taobaoAD = taobaoAD;
		this.userId = userId;
		this.title = title;
		this.albumId = albumId;
		this.pushFlag = pushFlag;
	}


	@Override
	public void onProgressUpdate(Void... values) {
		updateProgress(values);
	}

	@Override
	protected void onPreExecute() {
	}

	/**
	 * Cancellation is checked once, before the request starts; a cancel after that point does not
	 * stop the call.
	 */
	protected Void doInBackground(Void... params) {
		if (!isCancelled()) {
			try {
				// The signed text is the user id, action type, title, albumId and pushFlag joined by commas,
				// plus a constant last field. Changing the order or separator changes the
				// signature.
				String signText = SignUtils.sign(taobaoAD.userId
						+ "," + userId + ","
						+ title + "," + albumId + ","
						+ this.pushFlag + ","
						+ "SIGN_SALT_PLACEHOLDER");
				String result = ApiResponseParser.getDataValue(taobaoAD.userId, taobaoAD.deviceId, userId, title,
						albumId, this.pushFlag, signText,taobaoAD.context);

				// Written on the background thread and read in onPostExecute on the UI thread.
				taobaoAD.pendingText = result;
			} catch (JSONException e) {
				// After a parse failure pendingText is not assigned, so it keeps whatever value it
				// held before this task ran.
				e.printStackTrace();
			}

		}

		return null;
	}

	public void updateProgress(Void... values) {
		if (isCancelled()) {

		} else {

		}
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		// With pendingText "5" and title "T", the toast reads "T,奖励5M币".
		if (taobaoAD.pendingText != null && !taobaoAD.pendingText.isEmpty() && !taobaoAD.pendingText.equals("0")) {
			ToastUtils.showToast(taobaoAD.context,title
					+ ",奖励" + taobaoAD.pendingText + "M币");
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
}
