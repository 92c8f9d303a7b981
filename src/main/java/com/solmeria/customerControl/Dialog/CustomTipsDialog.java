/*
 * Extends TipDialog's click handling: after the parent has handled a click, a tap on the confirm
 * button restarts the scanner's preview at once.
 */
package com.solmeria.customerControl.Dialog;

import android.content.Context;
import android.view.View;

import com.Zxing.myActivity.CaptureActivity;
import com.pelvarex.R;

/**
 * TipDialog for a scan result that is neither a link nor a barcode: it shows the text, and its
 * confirm button closes it and lets the scanner take the next code.
 */
public class CustomTipsDialog extends TipDialog {

	private CaptureActivity activity;

	public CustomTipsDialog(Context context, int theme, int layoutResId, String message, CaptureActivity activity) {
		super(context, theme, layoutResId, message);
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The parent runs first, so its handling of the tap is done before the preview restarts.
		super.onClick(v);
		if (v.getId() == R.id.confirm_btn) {
			activity.restartPreviewAfterDelay(0L);
		}
	}
}
