/*
 * Opens the comment detail screen for a tapped row. It reads the row's CatalogEntry.Metadata from
 * the BBSdetials comment list, copies its fields into a Bundle, and starts BBScomments with a
 * slide transition.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solmeria.model.CatalogEntry;

import java.io.Serializable;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
  final BBSdetials activity;

  CommentItemClickListener(BBSdetials activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    // The cast requires every item in the comment list's adapter to be a CatalogEntry.Metadata.
    CatalogEntry.Metadata item = (CatalogEntry.Metadata) activity.commentList.getItemAtPosition(position);
    Intent intent = new Intent();
    // Uses activity.instance; the transition call below casts it to Activity.
    intent.setClass(activity.instance, BBScomments.class);
    Bundle bundle = new Bundle();
    // version and userid come from the activity, not the row, so every opened comment carries the
    // current user's values.
    bundle.putString("version", activity.version);
    bundle.putString("userid", activity.UserId);
    // The bundle keys, not the getter names, say what each value is: getKey fills commentid,
    // getCreatedAt fills tousernick, getNote fills addtime, and getVersion fills info.
    bundle.putString("commentid", item.getKey());
    bundle.putString("tcid", item.getLabel());
    bundle.putString("touserid", item.getOwner());
    bundle.putString("tousernick", item.getCreatedAt());
    bundle.putString("touserhead", item.getUpdatedAt());
    bundle.putString("myuserid", item.getUnit());
    bundle.putString("myusernick", item.getFormat());
    bundle.putString("myuserhead", item.getSource());
    bundle.putString("floor", item.getTag());
    bundle.putString("addtime", item.getNote());
    bundle.putString("info", item.getVersion());
    // The cast throws ClassCastException unless the list from getSections is Serializable, such as
    // an ArrayList.
    bundle.putSerializable("commentimgs", (Serializable) item.getSections());
    intent.putExtras(bundle);
    activity.instance.startActivity(intent);
    // 启动动画
    ((Activity) activity.instance).overridePendingTransition(android.R.anim.slide_in_left,
        android.R.anim.slide_out_right);
  }
}
