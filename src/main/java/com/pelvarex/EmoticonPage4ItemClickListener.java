/*
 * Sends the position tapped on emoticonPage4 and that page to setEmoji; the page argument tells
 * apart equal positions on different grids.
 */
package com.pelvarex;

import android.view.View;
import android.widget.AdapterView;

class EmoticonPage4ItemClickListener implements AdapterView.OnItemClickListener {
  final BBSpublish activity;

  EmoticonPage4ItemClickListener(BBSpublish activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.setEmoji(position, activity.emoticonPage4);
  }
}
