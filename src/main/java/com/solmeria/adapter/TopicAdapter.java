package com.solmeria.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.e.a.b.c_2;
import com.e.a.b.d_2;
import com.pelvarex.R;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.model.ListingRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Topic rows showing two text fields and an image whose minimum height scales with the activity
 * width.
 */
public class TopicAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List items = new ArrayList();
	public String placeholderText = "";
	int screenWidth = 0;
	c_2 displayOptions;
	d_2 imageLoader;
	private com.e.a.b.a.c loadListener = new TopicFadeInListener();

	public TopicAdapter(Context context) {
		this.context = context;
		screenWidth = ImageUrlUtils.getActivityWidth(context);
		this.inflater = LayoutInflater.from(context);
		displayOptions = new c_2.a_2()
				.b(R.drawable.ic_stub).c(R.drawable.ic_stub)
				.a().d(1000).b().c()
				.a(Bitmap.Config.RGB_565).a(com.e.a.b.a.d.IN_SAMPLE_INT)
				.d();
		this.imageLoader = d_2.a();
	}

	/**
	 * A null or empty list is ignored, which keeps the current rows and skips the refresh.
	 */
	public void setItems(List items, List items2) {
		if (items != null && items.size() > 0) {
			this.items = items;
			notifyDataSetChanged();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return this.items.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds only the holder of the row being bound. Each row's own holder lives in its tag.
	 */
	private TopicViewHolder holder = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		ListingRecord item = (ListingRecord) this.getItem(position);
		// A new row is inflated once and caches its child views in the tag. Recycled rows reuse
		// that holder instead of searching the layout again.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.topicitem, null);
			this.holder = new TopicViewHolder();
			this.holder.imageView = (ImageView) convertView
					.findViewById(R.id.img_topic);
			this.holder.text1View = (TextView) convertView
					.findViewById(R.id.txt1_topic);
			this.holder.text2View = (TextView) convertView
					.findViewById(R.id.txt2_topic);
			convertView.setTag(this.holder);
		} else {
			this.holder = (TopicViewHolder) convertView.getTag();
		}
		this.holder.text1View.setText(item.getAuthor());
		this.holder.text2View.setText(item.getIsbn());
		// For a 720-pixel width: 720 * 2 / 4 + 20 = 380 pixels.
		int totalheigh = this.screenWidth * 2 / 4+20;
		this.holder.imageView.setMinimumHeight(totalheigh);
		this.imageLoader.a(
				ImageUrlUtils.getSizedImageUrl(item.getPublisher(),
						this.context), this.holder.imageView,
				this.displayOptions, loadListener);

		return convertView;
	}

	// Fades an image in the first time its URI is shown, then sets it directly.
	private static class TopicFadeInListener extends com.e.a.b.a.k {

		/**
		 * Static and never cleared, so it is shared across all instances and each URI fades only
		 * on its first load in the process.
		 */
		static final List loadingUris = Collections
				.synchronizedList(new LinkedList());

		@Override
		public void a(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !loadingUris.contains(imageUri);
				if (firstDisplay) {
					com.e.a.b.c.b.a(imageView, 500);
					loadingUris.add(imageUri);
				} else {
					imageView.setImageBitmap(loadedImage);
				}
			}
		}
	}

	static class TopicViewHolder {
		ImageView imageView;
		TextView text1View;
		TextView text2View;
	}
}
