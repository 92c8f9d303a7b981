package com.solmeria.adapter;

import android.widget.ImageView;

import com.pelvarex.R;
import com.solmeria.model.ShipmentRecord;

/**
 * Runs on the adapter's handler thread and applies the toggle result stored in trackingNumber.
 */
class LikeUiUpdater implements Runnable {
  final  LikeUpdateThread task;
   private final ShipmentRecord item;
   private final ImageView likeView;

	LikeUiUpdater(LikeUpdateThread task, ShipmentRecord item, ImageView view) {
		this.task=task;
		this.item = item;
		this.likeView = view;
	}

	@Override
	public void run() {
		if (this.item.getTrackingNumber().equals("insertok")) {
			this.likeView.setBackgroundResource(R.drawable.like_yes);
			// Flipping carrier makes the next click do the opposite action. Unmatched values
			// change nothing.
			this.item.setCarrier("1");
			this.task.listener.adapter.showToast(R.drawable.tips_success, R.string.load_sucsc);
		} else {
			if (this.item.getTrackingNumber().equals("error")) {
				this.task.listener.adapter.showToast(R.drawable.tips_success, R.string.load_error);
			} else {
				if (this.item.getTrackingNumber().equals("delok")) {
					this.likeView.setBackgroundResource(R.drawable.like_no);
					this.item.setCarrier("2");
					this.task.listener.adapter.showToast(R.drawable.tips_success, R.string.load_sucqx);
				}
			}
		}

	}
}
