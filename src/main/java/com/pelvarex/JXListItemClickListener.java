package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solmeria.model.AlbumRecord;

class JXListItemClickListener implements AdapterView.OnItemClickListener {
    final newJXList owner;

    JXListItemClickListener(newJXList owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // contentType must be non-null, because equals is called on it.
        AlbumRecord item = (AlbumRecord) this.owner.gridView.getItemAtPosition(position);
        Intent intent;
        Bundle bundle;
        // The value "1" opens the product list and any other value opens the shop list. Both pass
        // the same extras, with the album id as albumid and the title as title.
        if (item.contentType.equals("1")) {
            intent = new Intent(this.owner.context, newProductList.class);
            bundle = new Bundle();
            bundle.putString("version", this.owner.version);
            bundle.putString("userid", this.owner.userId);
            bundle.putString("sid", this.owner.sid);
            bundle.putString("albumid", item.getAlbumId());
            bundle.putString("title", item.title);
            bundle.putString("pushflag", "0");
            intent.putExtras(bundle);
            this.owner.context.startActivity(intent);
        } else {
            intent = new Intent(this.owner.context, newShopList.class);
            bundle = new Bundle();
            bundle.putString("version", this.owner.version);
            bundle.putString("userid", this.owner.userId);
            bundle.putString("sid", this.owner.sid);
            bundle.putString("albumid", item.getAlbumId());
            bundle.putString("title", item.title);
            bundle.putString("pushflag", "0");
            intent.putExtras(bundle);
            this.owner.context.startActivity(intent);
        }

        ((Activity) this.owner.context).overridePendingTransition(R.anim.open_next, R.anim.close_main);
    }
}
