package com.pelvarex;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.e.a.b.c_2;
import com.solmeria.base.BaseActivity;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Shows one row per image URL passed in the extras, each with a 1-based title and a thumbnail.
 */
public class ImageListActivity extends BaseActivity {

	c_2 displayOptions;
	String[] imageUrls;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_image_list);
		Bundle bundle = getIntent().getExtras();
		// The extras must hold a string array under this key; getCount returns its length.
		imageUrls = bundle.getStringArray("com.solmeria.IMAGES");

		// display options for the list thumbnails
		displayOptions = new c_2.a_2()
				.a(R.drawable.ic_stub)
				.b(R.drawable.ic_empty)
				.c(R.drawable.ic_error).b()
				.c().a(Bitmap.Config.RGB_565).a(com.e.a.b.a.d.IN_SAMPLE_INT)
				.d();

		ListView listView = (ListView) findViewById(android.R.id.list);
		listView.setAdapter(new ImageAdapter());
		listView.setOnItemClickListener(new EmptyItemClickListener(this));
		listView.setOnScrollListener(new com.e.a.b.a.i(
				imageLoader, false, true));
	}

	@Override
	public void onBackPressed() {
		// loadedUrls is static and outlives this activity, so it is cleared here to make the next
		// visit fade every image in again.
		FadeInDisplayListener.loadedUrls.clear();
		super.onBackPressed();
	}

	class ImageAdapter extends BaseAdapter {

		private com.e.a.b.a.c displayListener = new FadeInDisplayListener();

		@Override
		public int getCount() {
			return imageUrls.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_list_image, parent, false);
				holder = new ViewHolder();
				holder.title = (TextView) convertView
						.findViewById(R.id.text);
				holder.image = (ImageView) convertView
						.findViewById(R.id.image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Positions start at 0, so position 0 is titled "Item 1".
			holder.title.setText("Item " + (position + 1));

			com.e.a.b.a.e targetSize = new com.e.a.b.a.e(120, 80);
			imageLoader.a(
					imageUrls[position],
					targetSize, displayOptions,
					new ImageViewLoadListener(this, holder));

			return convertView;
		}

		class ViewHolder {
			public TextView title;
			public ImageView image;
		}
	}

	/**
	 * Only the first display of a URI goes through com.e.a.b.c.b.a with 500; later displays set
	 * the bitmap directly. A null bitmap changes nothing.
	 */
	private static class FadeInDisplayListener extends
			com.e.a.b.a.k {

		static final List loadedUrls = Collections
				.synchronizedList(new LinkedList());

		@Override
		public void a(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// contains is a linear scan over every URI shown since the last clear.
				boolean firstDisplay = !loadedUrls.contains(imageUri);
				if (firstDisplay) {
					com.e.a.b.c.b.a(imageView, 500);
					loadedUrls.add(imageUri);
				} else {
					imageView.setImageBitmap(loadedImage);
				}
			}
		}
	}
}
