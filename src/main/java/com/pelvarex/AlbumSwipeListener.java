/*
 * Handles gestures on the topic list's SwipeListView for a TopicListFragment, reading its
 * listView, adapter, context and session fields. a(int) opens an activity for the HeaderItems row
 * at the given position. onDismiss removes rows through the fragment's adapter, b(int) calls
 * listView.c(), and the other callbacks do nothing.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solmeria.model.HeaderItems;
import com.swipelistview.BaseSwipeListViewListener;

class AlbumSwipeListener extends BaseSwipeListViewListener {
	
	TopicListFragment owner;
	
	AlbumSwipeListener(TopicListFragment owner) {
		super();
		
		this.owner = owner;
	}
	
	@Override
	public void a(int position, boolean toRight) {
	}
	
	/**
	 * Opens the tapped album. Type "1" goes to newProductList and any other value to
	 * newShopList. Both get the same extras, with pushflag fixed at "0" and albumid taken from the
	 * header's album id. owner.context must be an Activity for the transition cast that
	 * follows.
	 */
	@Override
	public void a(int position) {
        // Every row at this position must be a HeaderItems. Because type is compared with
        // equals, a null type throws.
        HeaderItems header_item = (HeaderItems) owner.listView.getItemAtPosition(position);
        if (header_item.getHeader().type.equals("1")) {
            // 类型为"1"时打开商品列表，否则打开店铺列表
            Intent intentshop = new Intent(owner.context, newProductList.class);
            Bundle bundlecat = new Bundle();
            // version, userid and sid are the fragment's argument values, and they stay null when
            // the fragment was given no arguments.
            bundlecat.putString("version", owner.version);
            bundlecat.putString("userid", owner.userId);
            bundlecat.putString("sid", owner.sessionId);
            bundlecat.putString("albumid", header_item.getHeader().getAlbumId());
            bundlecat.putString("title", header_item.getHeader().subText);
            bundlecat.putString("pushflag", "0");
            intentshop.putExtras(bundlecat);
            owner.context.startActivity(intentshop);
        } else {
            // This branch differs from the one above only in its target class; the extras are
            // built the same way.
            Intent intentdesc = new Intent(owner.context, newShopList.class);
            Bundle bundledesc = new Bundle();
            bundledesc.putString("version", owner.version);
            bundledesc.putString("userid", owner.userId);
            bundledesc.putString("sid", owner.sessionId);
            bundledesc.putString("albumid", header_item.getHeader().getAlbumId());
            bundledesc.putString("title", header_item.getHeader().subText);
            bundledesc.putString("pushflag", "0");
            intentdesc.putExtras(bundledesc);
            owner.context.startActivity(intentdesc);
        }

        ((Activity) owner.context).overridePendingTransition(R.anim.open_next, R.anim.close_main);
	}

	@Override
	public void b(int position) {
		owner.listView.c();
	}

	@Override
	public void onMove(int position, float value) {
	}

	@Override
	public void b(int position, boolean toRight) {
	}

	@Override
	public void a() {
	}

	@Override
	public void onDismiss(int[] reverseSortedPositions) {
		// Each position goes to adapter.removeItem in array order. With positions in descending
		// order, removing a later row first leaves the lower positions pointing at their rows: for
		// example {5, 2} removes row 5 and then row 2.
		for (int position : reverseSortedPositions) {
			owner.adapter.removeItem(position);
		}
	}

	@Override
	public void onStartOpen(int position, int swipeActionRight, boolean isAnimate) {
	}

	@Override
	public void c(int position, boolean isAnimate) {
	}

}
