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
     * Runs on both gaining and losing focus; hides either the emoticon panel with its container or
     * the soft keyboard, never both.
     */
    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        // 隐藏表情面板，否则收起软键盘
        if (owner.contentEdit.isInEditMode() && owner.viewPager.getVisibility() == View.VISIBLE) {
            owner.viewPager.setVisibility(View.GONE);
            owner.emoticonContainer.setVisibility(View.GONE);
        } else {
            final InputMethodManager imm2 = (InputMethodManager) owner.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm2.hideSoftInputFromWindow(owner.viewPager.getWindowToken(), 0);
        }
    }
}
