package com.solmeria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvarex.R;
import com.solmeria.model.AlbumRecord;
import com.pelvarex.newProductList;
import com.pelvarex.newShopList;

/**
 * Opens an album screen: a contentType of "1" leads to newProductList and any other value to
 * newShopList, both with the same extras. adapter.context must be an Activity for the transition
 * cast.
 */
class AlbumOpenListener implements View.OnClickListener {
	final NewTopicAdapter adapter ;

	private final AlbumRecord item;

	AlbumOpenListener(NewTopicAdapter adapter, AlbumRecord item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {

		// contentType must be non-null, or this line throws.
		if (this.item.contentType.equals("1")) {
			Intent i = new Intent(this.adapter.context, newProductList.class);
			Bundle extras = new Bundle();
			extras.putString("version", this.adapter.version);
			extras.putString("userid", this.adapter.userId);
			extras.putString("sid", this.adapter.sid);
			extras.putString("albumid", this.item.getAlbumId());
			extras.putString("title", this.item.title);
			extras.putString("pushflag", "0");
			i.putExtras(extras);
			this.adapter.context.startActivity(i);
		} else {
			Intent i = new Intent(this.adapter.context, newShopList.class);
			Bundle extras = new Bundle();
			extras.putString("version", this.adapter.version);
			extras.putString("userid", this.adapter.userId);
			extras.putString("sid", this.adapter.sid);
			extras.putString("albumid", this.item.getAlbumId());
			extras.putString("title", this.item.title);
			extras.putString("pushflag", "0");
			i.putExtras(extras);
			this.adapter.context.startActivity(i);
		}
		((Activity) this.adapter.context).overridePendingTransition(R.anim.open_next,
				R.anim.close_main);
	}

}
