/*
 * Opens the post detail screen for a tapped row of MyBbsCangListFragment's list. The row's
 * ReportEntry is read back through the list view, and the text of its footer is sent to BBSdetials
 * as the post ID, along with the fragment's version and user ID.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solmeria.model.ReportEntry;

class BbsCangItemClickListener implements AdapterView.OnItemClickListener {
    final MyBbsCangListFragment fragment;

    BbsCangItemClickListener(MyBbsCangListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        //从自定义数据适配器取出帖子ID.
        ReportEntry entry = ((ReportEntry) fragment.listView.getItemAtPosition(position));

        ReportEntry.Footer bbsFoot = entry.createFooter();

        Intent it = new Intent();
        it.setClass(fragment.context, BBSdetials.class);
        Bundle data = new Bundle();
        data.putString("version", fragment.version);
        data.putString("userid", fragment.userId);
        data.putString("tcid", bbsFoot.getText());
        // This listener always sends "pushflag" as "0".
        data.putString("pushflag", "0");
        it.putExtras(data);
        // The activity is started through the fragment, and then the fragment's context is cast to
        // Activity to set the slide-in-left and slide-out-right transition, so that context must
        // be an Activity.
        fragment.startActivity(it);

        ((Activity) fragment.context).overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
    }
}
