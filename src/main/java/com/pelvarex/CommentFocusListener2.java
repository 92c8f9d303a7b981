package com.pelvarex;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CommentFocusListener2 implements View.OnFocusChangeListener {

    final BBSCommentpublish commentPublish;

    CommentFocusListener2(BBSCommentpublish commentPublish) {
        super();
        this.commentPublish = commentPublish;
    }

    /**
     * Runs on both focus gain and focus loss; hasFocus is never consulted.
     */
    public void onFocusChange(View v, boolean hasFocus) {
        // Hide the emoticon pager while editing, otherwise hide the soft keyboard
        if (commentPublish.contentEdit.isInEditMode() && commentPublish.viewPager.getVisibility() == View.VISIBLE) {
            commentPublish.viewPager.setVisibility(View.GONE);
            commentPublish.emoticonContainer.setVisibility(View.GONE);
        } else {
            // The pager's window token is used to hide the keyboard, and any view in the same
            // window would do.
            InputMethodManager inputMethodManager = (InputMethodManager) commentPublish.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(commentPublish.viewPager.getWindowToken(), 0);
        }
    }
}
