/*
 * Runs on a worker thread started by claimPrize. It asks ApiResponseParser for the status of the
 * lot id, and only when that status is "2" it waits 800 ms and posts PrizeClaimDoneRunnable to
 * adapter.handler. Any other status, or any exception, leaves the row unchanged.
 */
package com.solmeria.adapter;

import android.widget.ImageView;

import com.solmeria.logic.ApiResponseParser;

class PrizeClaimRunnable implements Runnable {
	final PopupPrizeAdapter adapter;
	private final String code;
	private final ImageView prizeImage;
	private final ImageView outImage;
	private final int position;

	PrizeClaimRunnable(PopupPrizeAdapter adapter, String code,
			ImageView prizeImage, ImageView outImage, int position) {
		this.adapter = adapter;
		this.code = code;
		this.prizeImage = prizeImage;
		this.outImage = outImage;
		this.position = position;
	}

	@Override
	public void run() {
		try {
			
			if (ApiResponseParser.getStatusText(adapter.userId,adapter.appVersion, code,adapter.context).equals("2")) {
				Thread.sleep(800);
				adapter.handler.post(new PrizeClaimDoneRunnable(this,
						prizeImage, outImage, position));
			}
		} catch (Exception ex) {
		}
	}
}
