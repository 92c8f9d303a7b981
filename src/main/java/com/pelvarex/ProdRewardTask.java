/*
 * Runs a signed reward lookup off the UI thread. doInBackground signs the user id, account id,
 * user name, reward type and session key with SignUtils. It then sends them with the signature
 * through ApiResponseParser.getDataValue and stores the answer in the shared field
 * prod.rewardAmount, which onPostExecute later reads on the main thread.
 */
package com.pelvarex;

import android.os.AsyncTask;

import org.json.JSONException;

import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.utils.SignUtils;

/**
 * Fetches prod.rewardAmount in the background, then shows a toast unless the amount is missing, empty or "0".
 */
class ProdRewardTask extends AsyncTask<Void, Void, Void>{
	final taobaoprod prod;
	private final String accountId;
	private final String userName;
	/**
	 * Set from the rwrdType constructor argument; it is signed and sent in fourth position,
	 * between userName and sessionKey.
	 */
	private final String goodsId;
	private final String sessionKey;

	ProdRewardTask(taobaoprod taobaoprod,String accountId,String userName,String rwrdType,String sessionKey) {
		prod = taobaoprod;
		this.accountId = accountId;
		this.userName = userName;
		this.goodsId = rwrdType;
		this.sessionKey = sessionKey;
	}
	@Override
	protected void onPreExecute()
	{

	}

	@Override
	protected Void doInBackground(Void... params)
	{

		String signString = null;
		// If the task is cancelled before this point, no request is made and prod.rewardAmount
		// keeps whatever value it already had.
		if(!isCancelled()){
			try {
				// Request signature over the comma-joined parameters plus the shared salt
				signString = SignUtils.sign(prod.userId + ","+
						accountId + "," + 
						userName + "," +
						goodsId + "," +
						sessionKey + "," +
						"SIGN_SALT_PLACEHOLDER");
				// Written on the background thread; AsyncTask runs onPostExecute afterwards on the
				// main thread, and that is where this value is read.
				prod.rewardAmount = ApiResponseParser.getDataValue(
						prod.userId,
						prod.version,
						accountId,
						userName,
						goodsId,
						sessionKey,
						signString,
						prod.context
						);
			} catch (JSONException e1) {
				// A JSONException leaves rewardAmount untouched, so the check in onPostExecute
				// sees its earlier value.
				e1.printStackTrace();
			}

		}
		
		return null;
	}

	@Override
	public void onProgressUpdate(Void... progress)
	{
		if(isCancelled()){
		}
	}

	@Override
	protected void onPostExecute(Void aVoid)
	{
		super.onPostExecute(aVoid);
		// Example: null, "" or "0" show nothing, while "12" shows a toast built from userName and
		// 12.
		if(prod.rewardAmount != null && !prod.rewardAmount.isEmpty() && !prod.rewardAmount.equals("0"))
			ToastUtils.showToast(prod.context, userName+",奖励" + prod.rewardAmount + "M币");
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

}
