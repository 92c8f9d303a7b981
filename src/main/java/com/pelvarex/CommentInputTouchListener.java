/*
 * Reacts to touches on the comment input of a BBSCommentpublish screen. Every touch re-enables the
 * photo, camera and emoticon buttons. A press while the emoticon pager is showing hides the pager
 * and its container and closes the soft keyboard.
 */
package com.pelvarex;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** 评论输入框触摸监听：启用按钮，按下时若表情面板可见则隐藏表情面板并收起软键盘 */
class CommentInputTouchListener implements View.OnTouchListener {
    private final BBSCommentpublish commentActivity;

    CommentInputTouchListener(BBSCommentpublish commentActivity) {
        this.commentActivity = commentActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        commentActivity.photoButton.setEnabled(true);
        commentActivity.cameraButton.setEnabled(true);
        commentActivity.emoticonButton.setEnabled(true);
        // Action 0 is MotionEvent.ACTION_DOWN, and visibility 0 below is View.VISIBLE.
        if (event.getAction() == 0) {
            if (commentActivity.viewPager.getVisibility() == 0) {
                commentActivity.viewPager.setVisibility(View.GONE);
                commentActivity.emoticonContainer.setVisibility(View.GONE);
                InputMethodManager im = (InputMethodManager) commentActivity
                        .getSystemService("input_method");
                im.hideSoftInputFromWindow(commentActivity.viewPager
                        .getWindowToken(), 0);
            }
        }
        // Returning false leaves the event unconsumed, so the input field still receives the
        // touch.
        return false;
    }
}
