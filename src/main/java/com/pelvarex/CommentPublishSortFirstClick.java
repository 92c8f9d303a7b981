/*
 * Item-click listener for the first emoticon grid page; it passes the tapped grid position
 * together with the owner's emoticonPage1 list to the owner's appendEmoticon.
 */
package com.pelvarex;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class CommentPublishSortFirstClick implements OnItemClickListener {
    final BBSCommentpublish owner;

    CommentPublishSortFirstClick(BBSCommentpublish owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        owner.appendEmoticon(position, owner.emoticonPage1);
    }
}
