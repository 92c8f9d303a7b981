/*
 * Click handler that moves focus to the comment publisher's content field. It then asks the input
 * method manager to show the soft keyboard for that field, with no flags.
 */
package com.pelvarex;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

class CommentFocusListener implements OnClickListener {
	final BBSCommentpublish commentPublish;
	CommentFocusListener(BBSCommentpublish commentPublish){
		this.commentPublish = commentPublish;
	}
	public void onClick(View v) {
		// 给输入框设置获取焦点
		commentPublish.contentEdit.requestFocus();
		((InputMethodManager) commentPublish
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(commentPublish.contentEdit, 0);
	}
};
