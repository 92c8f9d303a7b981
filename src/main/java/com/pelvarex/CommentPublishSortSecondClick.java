/*
 * Item-click listener for the second emoticon grid page; it passes the tapped grid position
 * together with the owner's emoticonPage2 list to appendEmoticon.
 */
package com.pelvarex;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class CommentPublishSortSecondClick implements OnItemClickListener {
    final BBSCommentpublish owner;

    CommentPublishSortSecondClick(BBSCommentpublish owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.appendEmoticon(position, owner.emoticonPage2);
    }
}
