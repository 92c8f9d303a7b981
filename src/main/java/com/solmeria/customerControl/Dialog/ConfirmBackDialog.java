/*
 * Shows a confirm/back dialog built from the layout passed to the constructor and colours both of
 * its buttons blue. Only the cancel button is wired here, and its click dismisses the dialog. The
 * confirm button is public so the caller can attach its own listener, but it is null until show()
 * has triggered onCreate.
 */
package com.solmeria.customerControl.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pelvarex.R;

public class ConfirmBackDialog extends Dialog implements android.view.View.OnClickListener {

	/**
	 * Assigned only in onCreate, so it is null before the dialog is first shown.
	 */
	public Button confirmButton;
	private Button cancelButton;
	Context context;
	int layoutResId;

	public ConfirmBackDialog(Context context, int theme, int layoutResId) {
		super(context, theme);
		this.context = context;
		this.layoutResId = layoutResId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(layoutResId);

		confirmButton = (Button) findViewById(R.id.confirm_back);
		cancelButton = (Button) findViewById(R.id.cancel_btn);

		// Colour literals are ARGB, and the leading FF keeps the text fully opaque.
		confirmButton.setTextColor(0xFF1E90FF);
		cancelButton.setTextColor(0xFF1E90FF);

		cancelButton.setOnClickListener(this);

	}

	public void onClick(View v) {
		// Only cancelButton registers this listener, so any other id falls through to default.
		switch (v.getId()) {

		case R.id.cancel_btn:
			dismiss();
			break;

		default:
			break;
		}

	}

}
