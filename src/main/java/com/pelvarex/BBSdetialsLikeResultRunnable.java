/*
 * Runnable posted to the owner's handler with the like request's result text. On "ok" it flips the
 * post's isLike, moves likeNum by one and updates the icon and count views; any other result
 * leaves the post untouched and shows a busy-network toast.
 */
package com.pelvarex;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmeria.customerControl.ToastUtils;

class BBSdetialsLikeResultRunnable implements Runnable {
    private final String result;
    private final com.solmeria.model.BbsPost comment;
    private final ImageView iconView;
    private final TextView countView;
    final BBSdetialsLikeRunnable owner;

    BBSdetialsLikeResultRunnable(BBSdetialsLikeRunnable owner, String result, com.solmeria.model.BbsPost comment, ImageView iconView, TextView countView) {
        this.owner = owner;
        this.result = result;
        this.comment = comment;
        this.iconView = iconView;
        this.countView = countView;
    }

    @Override
    public void run() {
        // result must be non-null here, or the equals call throws.
        if (result.equals("ok")) {
            // isLike "0" flips to "1" and adds one, so likeNum "5" becomes "6". Any other isLike
            // flips to "0" and subtracts one.
            if (comment.getIsLike().equals("0")) {
                comment.setIsLike("1");
                // An empty likeNum counts as 0, so "" becomes "1".
                comment.setLikeNum(String.valueOf((comment.getLikeNum().equals("") ? 0 : Integer.parseInt(comment.getLikeNum())) + 1));
                Log.e("点赞", "in");
                // The clicked icon marks the post as liked.
                iconView.setImageResource(R.drawable.icon_hand_click);
                if (!comment.getLikeNum().equals("")) {
                    Log.e("点赞数量", String.valueOf(Integer.parseInt(comment.getLikeNum())));
                    countView.setText(comment.getLikeNum());
                }
            } else {
                comment.setIsLike("0");
                // This branch parses likeNum directly, so "3" becomes "2".
                comment.setLikeNum(String.valueOf(Integer.parseInt(comment.getLikeNum()) - 1));
                Log.e("取消", "in");
                // The normal icon marks the post as not liked.
                iconView.setImageResource(R.drawable.icon_hand_normal);
                Log.e("取消数量", String.valueOf(Integer.parseInt(comment.getLikeNum())));
                // A count below zero is displayed as 0, while likeNum keeps the negative value. For
                // example, "0" becomes "-1" but the view shows 0.
                if (!comment.getLikeNum().equals("") && Integer.parseInt(comment.getLikeNum()) < 0) {
                    countView.setText("0");
                } else {
                    countView.setText(comment.getLikeNum());
                }
            }
        } else {
            // The toast's context comes from the screen, reached through LikeRunnable, then
            // LikeClick, then BBSdetials.
            ToastUtils.showToast(owner.owner.owner.instance, "网络繁忙请稍后再试~");
        }
    }
}
