package com.pelvarex;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CommentFocusChangeListener implements View.OnFocusChangeListener {
    final BBSCommentpublish owner;

    CommentFocusChangeListener(final BBSCommentpublish activity) {
        owner = activity;
    }

    /**
     * Runs on both gaining and losing focus; only losing focus hides the soft keyboard. The
     * emoticon panel is left alone: BBSCommentEmotionToggleListener focuses this field right after
     * showing it, and a touch on the field closes it in CommentInputTouchListener.
     */
    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        if (!hasFocus) {
            final InputMethodManager imm2 = (InputMethodManager) owner.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm2.hideSoftInputFromWindow(owner.viewPager.getWindowToken(), 0);
        }
    }
}
