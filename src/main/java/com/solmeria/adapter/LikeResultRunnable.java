/*
 * Applies the outcome of a like toggle on the main thread. LikeThread stores a result string on
 * the product and posts this runnable through the adapter's handler. The runnable then swaps the
 * heart icon, updates the product's like state and shows a toast through the adapter.
 */
package com.solmeria.adapter;

import android.widget.ImageView;

import com.pelvarex.R;
import com.solmeria.model.ProductItem;

class LikeResultRunnable implements Runnable{
	final LikeThread thread;
	private final ProductItem product;
    private final ImageView likeView;
	LikeResultRunnable(final LikeThread thread, final ProductItem product, final ImageView likeView) {
                this.thread = thread;
                this.product = product;
                this.likeView = likeView;
            }
	  @Override
      public void run() {
						
			// Any other result leaves the icon and the state unchanged and shows no toast. That
			// includes the empty string that getView resets it to.
			if (product.getLikeResult().equals("insertok")) {

				likeView.setBackgroundResource(R.drawable.like_yes);
				product.setLikeState("1");
				thread.listener.adapter.showToast(R.drawable.tips_success,
						R.string.load_sucsc);
			}
			
			else if (product.getLikeResult().equals("error"))
			
			{
				
				thread.listener.adapter.showToast(R.drawable.tips_success,
						R.string.load_error);
			
			} else if (product.getLikeResult().equals("delok"))
			
			{
				
				likeView.setBackgroundResource(R.drawable.like_no);
				product.setLikeState("2");
				thread.listener.adapter.showToast(R.drawable.tips_success,
						R.string.load_sucqx);
			}
	}
}
