/*
 * Item-click listener for the second emoticon grid page; it passes the tapped grid position
 * together with the owner's secondPageEmoticons list to insertEmoticon.
 */
package com.pelvarex;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class BBScommentsSecondPageClick implements OnItemClickListener {
    final BBScomments owner;

    BBScommentsSecondPageClick(BBScomments owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        owner.insertEmoticon(position, owner.secondPageEmoticons);
    }
}
