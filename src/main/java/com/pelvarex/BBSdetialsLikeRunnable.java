/*
 * Background runnable that sends one post's like toggle through ApiResponseParser.toggleStatus
 * together with the current isLike value. It then posts a BBSdetialsLikeResultRunnable with the
 * result to the owner's myhHandler, so the views are changed on that handler's thread.
 */
package com.pelvarex;

import android.widget.ImageView;
import android.widget.TextView;

import com.solmeria.logic.ApiResponseParser;

import org.json.JSONException;

class BBSdetialsLikeRunnable implements Runnable {
    private final com.solmeria.model.BbsPost comment;
    private final ImageView iconView;
    private final TextView countView;
    final BBSdetialsLikeClick owner;

    BBSdetialsLikeRunnable(BBSdetialsLikeClick owner, com.solmeria.model.BbsPost comment, ImageView iconView, TextView countView) {
        this.owner = owner;
        this.comment = comment;
        this.iconView = iconView;
        this.countView = countView;
    }

    @Override
    public void run() {
        try {
            // isLike is read before the result runnable flips it, so the request carries the state
            // from before the tap.
            String result = ApiResponseParser.toggleStatus(owner.owner.UserId, owner.owner.version, comment.getId(), comment.getIsLike(), owner.owner.instance); // 点赞的ｉｄ
            owner.owner.myhHandler.post(new BBSdetialsLikeResultRunnable(this, result, comment, iconView, countView));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
