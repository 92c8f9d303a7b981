/*
 * Shows a one-button notice: the constructor stores the layout and message, onCreate inflates the
 * layout, puts the message into txt_tips and listens on confirm_btn, and a click on confirm_btn
 * dismisses the dialog.
 */
package com.solmeria.customerControl.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelvarex.R;

/**
 * 通用提示用户Dialog
 */
public class TipDialog extends Dialog implements android.view.View.OnClickListener{

	private Button confirmButton;
	private TextView tipsText;
	Context context;

	int layoutResId;
	String message;


	/**
	 * The layout must provide confirm_btn and txt_tips, because onCreate dereferences both
	 * lookups.
	 */
	public TipDialog(Context context, int theme, int layoutResId,String message) {
		super(context, theme);
		this.context = context;
		this.layoutResId = layoutResId;
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(layoutResId);

		confirmButton = (Button) findViewById(R.id.confirm_btn);
		tipsText = (TextView) findViewById(R.id.txt_tips);
		
		// The message is copied to the view only here, so changing the field later does not update
		// text that is already shown.
		tipsText.setText(message);
		confirmButton.setOnClickListener(this);
	
	}

	public void onClick(View v) {
		// Only confirm_btn registers this listener, so other ids fall to default.
		switch (v.getId()) {

		case R.id.confirm_btn:
			dismiss();
			break;
		
			
		default:
			break;
		}

	}

}
