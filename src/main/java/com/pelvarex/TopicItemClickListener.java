package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solmeria.model.AlbumRecord;

/**
 * Opens the tapped album. A contentType of "1" goes to newProductList and any other value goes to
 * newShopList. Both screens get the same six extras.
 */
class TopicItemClickListener implements AdapterView.OnItemClickListener {
    final newTopicList topicList;

    TopicItemClickListener(newTopicList paramnewTopicList) {
        this.topicList = paramnewTopicList;
    }

    public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        AlbumRecord localAlbumRecord = (AlbumRecord) this.topicList.gridView.getItemAtPosition(paramInt);

        // contentType must not be null, because equals is called on it.
        if (localAlbumRecord.contentType.equals("1")) {
            Intent localIntent2 = new Intent(this.topicList.context, newProductList.class);
            Bundle localBundle2 = new Bundle();
            localBundle2.putString("version", this.topicList.version);
            localBundle2.putString("userid", this.topicList.userId);
            localBundle2.putString("sid", this.topicList.sid);
            // The album id comes from getAlbumId() and the title comes from title.
            localBundle2.putString("albumid", localAlbumRecord.getAlbumId());
            localBundle2.putString("title", localAlbumRecord.title);
            localBundle2.putString("pushflag", "0");
            localIntent2.putExtras(localBundle2);
            this.topicList.context.startActivity(localIntent2);
        } else {
            Intent localIntent1 = new Intent(this.topicList.context, newShopList.class);
            Bundle localBundle1 = new Bundle();
            localBundle1.putString("version", this.topicList.version);
            localBundle1.putString("userid", this.topicList.userId);
            localBundle1.putString("sid", this.topicList.sid);
            localBundle1.putString("albumid", localAlbumRecord.getAlbumId());
            localBundle1.putString("title", localAlbumRecord.title);
            localBundle1.putString("pushflag", "0");
            localIntent1.putExtras(localBundle1);
            this.topicList.context.startActivity(localIntent1);
        }
        ((Activity) this.topicList.context).overridePendingTransition(R.anim.open_next, R.anim.close_main);
    }
}
