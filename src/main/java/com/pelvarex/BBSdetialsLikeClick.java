/*
 * Click listener for the like button. It refreshes the owner's UserId and isband from AppPrefs,
 * then either starts a background BBSdetialsLikeRunnable for this post and its views or, when
 * isband is not "1", shows the bind dialog.
 */
package com.pelvarex;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmeria.logic.AppPrefs;

class BBSdetialsLikeClick implements OnClickListener {
    private final com.solmeria.model.BbsPost comment;
    private final ImageView iconView;
    private final TextView countView;
    final BBSdetials owner;

    BBSdetialsLikeClick(BBSdetials owner, com.solmeria.model.BbsPost comment, ImageView iconView, TextView countView) {
        this.owner = owner;
        this.comment = comment;
        this.iconView = iconView;
        this.countView = countView;
    }

    @Override
    public void onClick(View v) {
        // 点赞
        owner.prefs = AppPrefs.getUserId(owner.instance);
        // When no user id is stored, the earlier UserId on the owner is kept.
        if (owner.prefs.get("userid") != null && "" != owner.prefs.get("userid")) {
            owner.UserId = (String) owner.prefs.get("userid");
        }
        // owner.prefs is reused for this second lookup, so afterwards it holds the banduser map.
        owner.prefs = AppPrefs.getBanduser(owner.instance);
        if (owner.prefs.get("banduser") != null && "" != owner.prefs.get("banduser")) {
            owner.isband = (String) owner.prefs.get("banduser");
        }

        // isband keeps its previous value when no banduser is stored, so it must already be
        // non-null here.
        if (owner.isband.equals("1")) {
            // The request runs on a new thread, and its result comes back through a handler post
            // in BBSdetialsLikeRunnable.
            new Thread(new BBSdetialsLikeRunnable(this, comment, iconView, countView)).start();
        } else {
            owner.showBindDialog();
        }
    }
}
