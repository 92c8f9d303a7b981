/*
 * Each click starts a fresh LikeUpdateThread for the bound item and its like icon, so the
 * favourites store call runs off the UI thread.
 */
package com.solmeria.adapter;

import android.view.View;
import android.widget.ImageView;

import com.solmeria.model.AlbumRecord;

class LikeClickListener implements View.OnClickListener {
	final NewTopicAdapter adapter ;
	private final AlbumRecord item;
	private final ImageView likeView;

	LikeClickListener(NewTopicAdapter adapter,
			AlbumRecord item, ImageView view) {
		this.adapter = adapter;
		this.item = item;
		this.likeView = view;
	}

	@Override
	public void onClick(View view) {
		Thread playMusic = new LikeUpdateThread(this,this.item,
				this.likeView);
		playMusic.start();

	}

}
