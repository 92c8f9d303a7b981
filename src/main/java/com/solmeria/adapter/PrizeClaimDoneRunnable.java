/*
 * Runs on the UI thread after a successful claim. It swaps the claim button for the claimed
 * button, disables both, and sets the row's PrizeItem claimStatus to "1" so later getView calls
 * build the claimed row. A null prizeImage skips all of this, and any exception is ignored.
 */
package com.solmeria.adapter;

import android.view.View;
import android.widget.ImageView;

import com.solmeria.model.PrizeItem;

class PrizeClaimDoneRunnable implements Runnable {
	final PrizeClaimRunnable task;
	private final ImageView prizeImage;
	private final ImageView outImage;
	private final int position;

	PrizeClaimDoneRunnable(PrizeClaimRunnable task, ImageView prizeImage,
			ImageView outImage, int position) {
		this.task = task;
		this.prizeImage = prizeImage;
		this.outImage = outImage;
		this.position = position;
	}

	@Override
	public void run() {
		try {
			if (prizeImage != null) {
				prizeImage.setVisibility(View.GONE);
				outImage.setVisibility(View.VISIBLE);
				prizeImage.setEnabled(false);
				outImage.setEnabled(false);

				// The loop touches only the item at position; with 5 prizes, position 2 updates
				// item 2, and position 7 changes nothing.
				for (int i = 0; i < task.adapter.prizes.size(); i++) {
					if (i == position) {
						PrizeItem item = (PrizeItem) task.adapter.prizes
								.get(i);
						item.claimStatus = "1";
						break;
					}
				}
			}
		} catch (Exception ex) {
		}
	}
}
