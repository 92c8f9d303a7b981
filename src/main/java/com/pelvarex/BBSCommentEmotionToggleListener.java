/*
 * Toggles the emoticon pad of the owning BBSCommentpublish on each click, using the view pager's
 * visibility as its only state, so INVISIBLE and GONE both count as closed.
 */
package com.pelvarex;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class BBSCommentEmotionToggleListener implements View.OnClickListener {
    final BBSCommentpublish owner;

    BBSCommentEmotionToggleListener(BBSCommentpublish owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        InputMethodManager imm;

        if (owner.viewPager.getVisibility() != View.VISIBLE) {

            owner.viewPager.setVisibility(View.VISIBLE);
            owner.emoticonContainer.setVisibility(View.VISIBLE);

            // Opening the pad moves focus to the content field, hides the soft keyboard and clears
            // the title's focus. Closing only hides the pad and restores the emotion icon, and the
            // keyboard stays closed.
            owner.contentEdit.requestFocus();
            owner.emoticonButton.setImageDrawable(owner.getResources().getDrawable(R.drawable.v5_0_1_publisher_pad_button));
            imm = (InputMethodManager) owner.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(owner.viewPager.getWindowToken(), 0);
            owner.titleEdit.clearFocus();

        } else {

            owner.viewPager.setVisibility(View.GONE);
            owner.emoticonContainer.setVisibility(View.GONE);

            owner.emoticonButton.setImageDrawable(owner.getResources().getDrawable(R.drawable.v5_0_1_publisher_emotion_button));
        }
    }
}
