/*
 * Row-click listener that MbListFragment attaches to its list. The body of onItemClick has no
 * statements, so a tap starts no action.
 */
package com.pelvarex;

import android.view.View;
import android.widget.AdapterView;

class MbItemClickListener implements AdapterView.OnItemClickListener {

    final MbListFragment host;

    MbItemClickListener(MbListFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
    }
}
