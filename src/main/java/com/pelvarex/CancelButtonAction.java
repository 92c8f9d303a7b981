/*
 * Menu entry for TemplateInfo1's template dialog; the text and layout ids go unchanged to
 * TemplateDialog.MenuAction, and the activity is only stored.
 */
package com.pelvarex;

import android.view.View;

import com.solmeria.customerControl.TemplateDialog;

/**
 * The dialog's cancel button: nothing to do, the dialog closes itself.
 */
class CancelButtonAction extends TemplateDialog.MenuAction {
	final TemplateInfo1 activity;

	CancelButtonAction(TemplateInfo1 activity, int textId, int layoutId) {
		super(textId, layoutId);
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
