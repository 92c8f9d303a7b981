/*
 * Opens a topic's list screen when an image in a topic row is tapped. A header type of exactly "1"
 * starts newProductList, and every other type starts newShopList. Both receive the same Bundle of
 * version, user id, sid, album id, the header's subText as title and a pushflag of "0". The
 * adapter's context is then cast to Activity for the transition.
 */
package com.solmeria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvarex.R;
import com.solmeria.model.HeaderItems;
import com.pelvarex.newProductList;
import com.pelvarex.newShopList;

class TopicListHeaderClickListener implements View.OnClickListener {
    private final HeaderItems item;
    final TopicListAdapter adapter;
    TopicListHeaderClickListener(TopicListAdapter adapter, HeaderItems item) {
        this.adapter = adapter;
        this.item = item;
    }
    
    @Override
    public void onClick(View arg0) {
        // type is read as a field and must not be null, since equals is called on it.
        if (item.getHeader().type.equals("1")) {
            Intent intent = new Intent(adapter.context, newProductList.class);
            Bundle bd = new Bundle();
            bd.putString("version", adapter.version);
            bd.putString("userid", adapter.userId);
            bd.putString("sid", adapter.sid);
            bd.putString("albumid", item.getHeader().getAlbumId());
            bd.putString("title", item.getHeader().subText);
            bd.putString("pushflag", "0");
            intent.putExtras(bd);
            adapter.context.startActivity(intent);
        }
        else {//店铺
            Intent intent = new Intent(adapter.context, newShopList.class);
            Bundle bd = new Bundle();
            bd.putString("version", adapter.version);
            bd.putString("userid", adapter.userId);
            bd.putString("sid", adapter.sid);
            bd.putString("albumid", item.getHeader().getAlbumId());
            bd.putString("title", item.getHeader().subText);
            bd.putString("pushflag", "0");
            intent.putExtras(bd);
            adapter.context.startActivity(intent);
        }
        ((Activity) adapter.context).overridePendingTransition(R.anim.open_next, R.anim.close_main);
    }
}
