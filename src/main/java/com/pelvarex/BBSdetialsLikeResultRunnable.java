package com.pelvarex;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmeria.customerControl.ToastUtils;

class BBSdetialsLikeResultRunnable implements Runnable {
    private final String result;
    private final com.solmeria.model.BookingEntry comment;
    private final ImageView iconView;
    private final TextView countView;
    final BBSdetialsLikeRunnable owner;

    BBSdetialsLikeResultRunnable(BBSdetialsLikeRunnable owner, String result, com.solmeria.model.BookingEntry comment, ImageView iconView, TextView countView) {
        this.owner = owner;
        this.result = result;
        this.comment = comment;
        this.iconView = iconView;
        this.countView = countView;
    }

    @Override
    public void run() {
        // Only "ok" changes state. Any other result shows the busy toast and leaves icon, count
        // and entry untouched.
        if (result.equals("ok")) {
            // Channel "0" flips to "1" and adds one, so notes "5" becomes "6". Any other channel
            // flips to "0" and subtracts one.
            if (comment.getChannel().equals("0")) {
                comment.setChannel("1");
                comment.setNotes(String.valueOf((comment.getNotes().equals("") ? 0 : Integer.parseInt(comment.getNotes())) + 1));
                Log.e("点赞", "in");
                iconView.setImageResource(R.drawable.icon_hand_click);
                if (!comment.getNotes().equals("")) {
                    Log.e("点赞数量", String.valueOf(Integer.parseInt(comment.getNotes())));
                    countView.setText(comment.getNotes());
                }
            } else {
                comment.setChannel("0");
                comment.setNotes(String.valueOf(Integer.parseInt(comment.getNotes()) - 1));
                Log.e("取消", "in");
                iconView.setImageResource(R.drawable.icon_hand_normal);
                Log.e("取消数量", String.valueOf(Integer.parseInt(comment.getNotes())));
                // A count below zero is displayed as 0, while notes keeps the negative value. For
                // example, "0" becomes "-1" but the view shows 0.
                if (!comment.getNotes().equals("") && Integer.parseInt(comment.getNotes()) < 0) {
                    countView.setText("0");
                } else {
                    countView.setText(comment.getNotes());
                }
            }
        } else {
            ToastUtils.showToast(BBSdetials.instance, "网络繁忙请稍后再试~");
        }
    }
}
