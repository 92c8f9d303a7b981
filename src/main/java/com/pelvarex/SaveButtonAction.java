/*
 * Save entry of TemplateInfo1's TemplateDialog menu. It stores topicId through MyApp.logic unless
 * that topic is already liked, and shows a toast for either outcome.
 */
package com.pelvarex;

import android.view.View;
import android.widget.Toast;

import com.solmeria.base.MyApp;
import com.solmeria.customerControl.TemplateDialog;

/**
 * The dialog's save button keeps the topic among the liked topics; the dialog closes itself.
 */
class SaveButtonAction extends TemplateDialog.MenuAction {
	final TemplateInfo1 activity;

	SaveButtonAction(TemplateInfo1 activity, int textId, int layoutId) {
		// textId and layoutId are passed unchanged to TemplateDialog.MenuAction.
		super(textId, layoutId);
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Checking first means a second save does not add the same topic id again.
		if (MyApp.logic.hasLikedTopic(activity.topicId)) {
			Toast.makeText(activity, "已经收藏过了!", Toast.LENGTH_SHORT).show();
		} else {
			MyApp.logic.addLikeTopic(activity, activity.topicId);
			Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT).show();
		}
	}
}
