/*
 * Item-click listener for an emoticon grid page; it passes the tapped grid position together with
 * the owner's fourthPageEmoticons list to the owner's insertEmoticon.
 */
package com.pelvarex;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class BBScommentsReplyItemClick implements OnItemClickListener {
    final BBScomments owner;

    BBScommentsReplyItemClick(BBScomments owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        owner.insertEmoticon(position, owner.fourthPageEmoticons);
    }
}
