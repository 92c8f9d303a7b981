/*
 * On an image tap it only applies the open/close transition, casting the adapter's context to
 * Activity.
 */
package com.solmeria.adapter;

import android.app.Activity;
import android.view.View;

import com.pelvarex.R;

	class TcClickListener implements View.OnClickListener {
		final TcAdapter adapter;
		TcClickListener(TcAdapter paramTcAdapter) {
			this.adapter = paramTcAdapter;
		}
		public void onClick(View paramView) {
		    ((Activity) adapter.context).overridePendingTransition(R.anim.open_main, R.anim.close_next);
		}
	}
