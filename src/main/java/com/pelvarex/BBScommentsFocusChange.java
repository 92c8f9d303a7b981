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
     * Runs both when focus is gained and when it is lost; only on focus loss is the keyboard
     * hidden. The emoticon panel is left alone: BBScommentsToggleInput focuses the field right
     * after showing it, and a touch on the field closes it in BBScommentsTouchHideInput.
     */
    @Override
    public void onFocusChange(View arg0, boolean arg1) {
        if (!arg1) {
            InputMethodManager imm = (InputMethodManager) owner.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(owner.emoticonPager.getWindowToken(), 0);
        }
    }
}
