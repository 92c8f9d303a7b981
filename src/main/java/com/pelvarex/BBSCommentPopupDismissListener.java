/*
 * Closes one popup of the comment-publishing screen; the activity reference is stored, but onClick
 * uses only the popup.
 */
package com.pelvarex;

import android.view.View;
import android.widget.PopupWindow;

class BBSCommentPopupDismissListener implements android.view.View.OnClickListener
{
	final BBSCommentpublish activity;
	private final PopupWindow popup;

	BBSCommentPopupDismissListener(BBSCommentpublish homeactivity, PopupWindow popupwindow)
	{
		activity = homeactivity;
		popup = popupwindow;
	}

	@Override
	public void onClick(View view)
	{
		// Any click on the attached view closes the popup passed in at construction.
		popup.dismiss();
	}
}
