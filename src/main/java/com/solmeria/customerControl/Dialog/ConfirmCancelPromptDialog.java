/*
 * Presents a prompt with confirm and cancel buttons, inflated from the layout id given at
 * construction. onCreate looks up both buttons, gives them the same blue text, and registers this
 * class only on cancel, whose click closes the dialog. Callers reach the public confirmButton
 * after show() to decide what confirming does.
 */
package com.solmeria.customerControl.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pelvarex.R;

public class ConfirmCancelPromptDialog extends Dialog implements android.view.View.OnClickListener{

	public Button confirmButton;
	private Button cancelButton;

	Context context;
	int layoutResId;
	String message, title;


	public ConfirmCancelPromptDialog(Context context, int theme, int layoutResId,
			String message, String Title) {
		super(context, theme);
		this.context = context;
		this.layoutResId = layoutResId;
		this.message = message;
		this.title = Title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views exist only after setContentView, so the lookups below must come after it.
		this.setContentView(layoutResId);

		confirmButton = (Button) findViewById(R.id.confirm_btn);
		// If the layout lacks either id, the lookup returns null and the tinting that follows
		// throws.
		cancelButton = (Button) findViewById(R.id.cancel_btn);
	
		confirmButton.setTextColor(0xFF1E90FF);
		cancelButton.setTextColor(0xFF1E90FF);
		
		cancelButton.setOnClickListener(this);
	
	}

	public void onClick(View v) {
		// cancel_btn is the only view with this listener, so default is never reached by the
		// buttons here.
		switch (v.getId()) {

		case R.id.cancel_btn:
			dismiss();
			break;
			
		default:
			break;
		}

	}

}
