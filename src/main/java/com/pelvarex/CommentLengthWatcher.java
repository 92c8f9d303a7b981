/*
 * Limits a BBSCommentpublish comment box to 800 characters and shows its live length in countText.
 * onTextChanged keeps the changed text, and afterTextChanged then checks it.
 */
package com.pelvarex;

import android.text.Editable;
import android.text.TextWatcher;

class CommentLengthWatcher implements TextWatcher {

	final BBSCommentpublish activity;

	CommentLengthWatcher(BBSCommentpublish activity_) {
		this.activity = activity_;
	}

	private CharSequence previousText;
	private int selectionStart;
	private int selectionEnd;

	@Override
	public void onTextChanged(CharSequence text, int start, int before,
			int count) {
		previousText = text;
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		int allLength = s.length();
		activity.countText.setText(String.valueOf(allLength));

		selectionStart = activity.contentEdit.getSelectionStart();
		selectionEnd = activity.contentEdit.getSelectionEnd();
		// Above 800 characters, the character before the cursor is removed. For 801 characters
		// with the cursor at 801, [800,801) is deleted and the cursor lands at min(801,800)=800.
		// The delete calls this watcher again; that call sees 800 characters and rewrites the
		// counter.
		if (previousText.length() > 800) {
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = Math.min(selectionEnd, s.length());
			activity.contentEdit.setText(s);
			activity.contentEdit.setSelection(tempSelection);
		}
	}

}
