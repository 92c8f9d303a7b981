/*
 * Shows a scrolling list of thumbnails for the image URLs passed in the intent extras, with one
 * row per URL titled by its 1-based position. The adapter hands each row's ImageView to the
 * inherited imageLoader, together with one shared set of display options and one shared
 * FadeInDisplayListener. That listener records in a static list every URI it has displayed, so a
 * URI fades in only the first time it is shown. The static list outlives the activity, so
 * onBackPressed empties it before leaving.
 */
package com.pelvarex;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.solmeria.base.BaseActivity;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageListActivity extends BaseActivity {

	/**
	 * The same options apply to every row: ic_stub while loading, ic_empty for an empty URI and
	 * ic_error on failure. Bitmaps are cached in memory and on disc, decoded as RGB_565 and
	 * downsampled by a whole-number factor.
	 */
	DisplayImageOptions displayOptions;
	String[] imageUrls;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_image_list);
		Bundle bundle = getIntent().getExtras();
		// getCount reads the length of this array, so the extra must be present before the list is
		// bound.
		imageUrls = bundle.getStringArray("com.solmeria.IMAGES");

		// display options for the list thumbnails
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
				.build();

		ListView listView = (ListView) findViewById(android.R.id.list);
		listView.setAdapter(new ImageAdapter());
		listView.setOnItemClickListener(new EmptyItemClickListener(this));
		// Loading carries on during a normal scroll but pauses while the list is flung.
		listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(
				imageLoader, false, true));
	}

	@Override
	public void onBackPressed() {
		FadeInDisplayListener.loadedUrls.clear();
		super.onBackPressed();
	}

	class ImageAdapter extends BaseAdapter {

		private com.nostra13.universalimageloader.core.listener.ImageLoadingListener displayListener = new FadeInDisplayListener();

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
			// A recycled row already carries its ViewHolder as its tag, so the findViewById
			// lookups run only when a row is first inflated.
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

			// Position 0 is titled "Item 1".
			holder.title.setText("Item " + (position + 1));

			imageLoader.displayImage(
					imageUrls[position],
					holder.image, displayOptions,
					displayListener);

			return convertView;
		}

		class ViewHolder {
			public TextView title;
			public ImageView image;
		}
	}

	/**
	 * Only the first display of a URI goes through FadeInBitmapDisplayer.animate with 500; later displays set
	 * the bitmap directly. A null bitmap changes nothing.
	 */
	private static class FadeInDisplayListener extends
			com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

		/**
		 * Being static and synchronized, the list is shared by every listener instance and
		 * outlives the adapter. contains scans it linearly, so each lookup costs more as more
		 * distinct URIs are shown.
		 */
		static final List loadedUrls = Collections
				.synchronizedList(new LinkedList());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !loadedUrls.contains(imageUri);
				if (firstDisplay) {
					com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				} else {
					imageView.setImageBitmap(loadedImage);
				}
			}
		}
	}
}
