package com.pelvarex;

import android.content.Context;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;

class BBScommentsFocusChange implements OnFocusChangeListener {
    final BBScomments owner;

    BBScommentsFocusChange(BBScomments owner) {
        this.owner = owner;
    }

    /**
     * Runs both when focus is gained and when it is lost, since arg1 is never read. Each change
     * either closes a visible emoticon panel or hides the keyboard.
     */
    @Override
    public void onFocusChange(View arg0, boolean arg1) {
        if (owner.commentEdit.isInEditMode()) {
            if (owner.emoticonPager.getVisibility() == View.VISIBLE) {
                owner.emoticonPager.setVisibility(View.GONE);
                owner.emoticonFrame.setVisibility(View.GONE);
            } else {
                InputMethodManager imm = (InputMethodManager) owner.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(owner.emoticonPager.getWindowToken(), 0);
            }
        } else {
            InputMethodManager imm = (InputMethodManager) owner.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(owner.emoticonPager.getWindowToken(), 0);
        }
    }
}
