/*
 * Focus listener for a field of the comment-publishing screen that keeps the emoticon panel and
 * the soft keyboard from showing together, reading the activity's viewPager and emoticonContainer
 * directly.
 */
package com.pelvarex;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class BBSCommentTitleFocusListener implements View.OnFocusChangeListener {

    final BBSCommentpublish commentPublish;

    BBSCommentTitleFocusListener(BBSCommentpublish commentPublish) {
        super();
        this.commentPublish = commentPublish;
    }

    /**
     * Runs on both focus gain and focus loss.
     */
    public void onFocusChange(View v, boolean hasFocus) {
        // Hide the emoticon pager on focus gain, hide the soft keyboard on focus loss
        if (hasFocus && commentPublish.viewPager.getVisibility() == View.VISIBLE) {
            // If focus is gained while the pager is already hidden, neither branch runs and
            // nothing changes.
            commentPublish.viewPager.setVisibility(View.GONE);
            // The container is hidden along with the pager, judged by the pager's visibility
            // alone.
            commentPublish.emoticonContainer.setVisibility(View.GONE);
        } else if (!hasFocus) {
            // The pager's window token is used to hide the keyboard, and any view in the same
            // window would do.
            InputMethodManager inputMethodManager = (InputMethodManager) commentPublish.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(commentPublish.viewPager.getWindowToken(), 0);
        }
    }
}
