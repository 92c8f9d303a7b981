/*
 * Builds its whole content in code: one black-backed ImageView showing the Bitmap at the "ID"
 * index of the shared static bitmaps list, with this activity handling its taps.
 */
package com.photos;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen preview of a photo picked for a post; a tap closes it.
 */
public class PhotoActivity extends Activity implements View.OnClickListener {
	/**
	 * The full-size photos of the post being written, in the order of the poster's thumbnail
	 * grid, so the grid position passed as "ID" indexes it. Only the posting screens add, remove
	 * and clear entries.
	 */
	public static List bitmaps = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, which the window feature requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A missing extra gives 0, the first photo; an index outside the list makes get throw.
		int id = getIntent().getIntExtra("ID", 0);

		ImageView photoView = new ImageView(this);
		photoView.setBackgroundColor(Color.BLACK);
		photoView.setImageBitmap((Bitmap) bitmaps.get(id));
		photoView.setOnClickListener(this);
		setContentView(photoView);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
