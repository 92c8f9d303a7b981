/*
 * Forwards a list row tap, with all its arguments, to TopicView.openTopic, which opens the detail
 * screen for the tapped record.
 */
package com.solmeria.sidemenu;

import android.view.View;
import android.widget.AdapterView;

class TopicItemClickListener implements AdapterView.OnItemClickListener {

    final TopicView owner;

    TopicItemClickListener(TopicView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.openTopic(parent, view, position, id);
    }
}
