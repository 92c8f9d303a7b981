/*
 * Click listener that toggles the emoticon panel. While the pager is not visible it shows the
 * pager and its frame, focuses the comment field and hides the soft keyboard; otherwise it hides
 * the pager and the frame.
 */
package com.pelvarex;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

class BBScommentsToggleInput implements OnClickListener {
    final BBScomments owner;

    BBScommentsToggleInput(BBScomments owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
        // INVISIBLE also counts as hidden here, so the panel gets shown.
        if (owner.emoticonPager.getVisibility() != View.VISIBLE) {
            owner.emoticonPager.setVisibility(View.VISIBLE);
            owner.emoticonFrame.setVisibility(View.VISIBLE);
            owner.commentEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager) owner.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Done after requestFocus, so the field holds focus for inserted emoticons while the
            // keyboard stays closed.
            imm.hideSoftInputFromWindow(owner.emoticonPager.getWindowToken(), 0);
        } else {
            owner.emoticonPager.setVisibility(View.GONE);
            owner.emoticonFrame.setVisibility(View.GONE);
        }
    }
}
