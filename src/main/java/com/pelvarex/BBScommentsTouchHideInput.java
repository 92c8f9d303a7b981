/*
 * Touch listener for the input area. On every touch it re-enables chooseButton and hides the soft
 * keyboard, and on a press it also closes the emoticon pager and its frame when they are showing.
 */
package com.pelvarex;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;

class BBScommentsTouchHideInput implements OnTouchListener {
    final BBScomments owner;

    BBScommentsTouchHideInput(BBScomments owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        owner.chooseButton.setEnabled(true);
        // 按下时收起表情面板
        if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
            if (owner.emoticonPager.getVisibility() == View.VISIBLE) {
                owner.emoticonPager.setVisibility(View.GONE);
                owner.emoticonFrame.setVisibility(View.GONE);
            }
        }
        // This runs for every touch action, not only for ACTION_DOWN.
        InputMethodManager imm = (InputMethodManager) owner.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(owner.emoticonPager.getWindowToken(), 0);
        // Returning false leaves the event unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }
}
