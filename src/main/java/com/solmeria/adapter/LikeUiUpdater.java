package com.solmeria.adapter;

import android.widget.ImageView;

import com.pelvarex.R;
import com.solmeria.model.AlbumRecord;

/**
 * Runs on the adapter's handler thread and applies the toggle result stored in likeResult.
 */
class LikeUiUpdater implements Runnable {
  final  LikeUpdateThread task;
   private final AlbumRecord item;
   private final ImageView likeView;

	LikeUiUpdater(LikeUpdateThread task, AlbumRecord item, ImageView view) {
		this.task=task;
		this.item = item;
		this.likeView = view;
	}

	@Override
	public void run() {
		if (this.item.getLikeResult().equals("insertok")) {
			this.likeView.setBackgroundResource(R.drawable.like_yes);
			// Flipping likeState makes the next click do the opposite action. Unmatched values
			// change nothing.
			this.item.setLikeState("1");
			this.task.listener.adapter.showToast(R.drawable.tips_success, R.string.load_sucsc);
		} else {
			if (this.item.getLikeResult().equals("error")) {
				this.task.listener.adapter.showToast(R.drawable.tips_success, R.string.load_error);
			} else {
				if (this.item.getLikeResult().equals("delok")) {
					this.likeView.setBackgroundResource(R.drawable.like_no);
					this.item.setLikeState("2");
					this.task.listener.adapter.showToast(R.drawable.tips_success, R.string.load_sucqx);
				}
			}
		}

	}
}
