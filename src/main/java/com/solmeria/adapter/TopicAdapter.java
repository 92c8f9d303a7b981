/*
 * Binds ListingRecord items to topicitem rows: getAuthor fills the first text, getIsbn fills the
 * second, and the value of getPublisher is passed through ImageUrlUtils.getSizedImageUrl and
 * loaded as the picture. Rows are recycled through a holder stored in each view's tag, and the
 * image gets a minimum height derived from the activity width. Pictures load through the shared
 * ImageLoader with this adapter's options and a listener that fades each address in on its first
 * display.
 */
package com.solmeria.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvarex.R;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.model.ListingRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TopicAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List items = new ArrayList();
	public String placeholderText = "";
	/**
	 * Measured once in the constructor from the activity width.
	 */
	int screenWidth = 0;
	DisplayImageOptions displayOptions;
	ImageLoader imageLoader;
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadListener = new TopicFadeInListener();

	public TopicAdapter(Context context) {
		this.context = context;
		screenWidth = ImageUrlUtils.getActivityWidth(context);
		this.inflater = LayoutInflater.from(context);
		// ic_stub covers empty and failed addresses. resetViewBeforeLoading clears a recycled
		// view's old picture so it does not linger through the 1000 ms delay.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_stub).showImageOnFail(R.drawable.ic_stub)
				.resetViewBeforeLoading().delayBeforeLoading(1000).cacheInMemory().cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
				.build();
		this.imageLoader = ImageLoader.getInstance();
	}

	/**
	 * A null or empty items list is ignored, which keeps the current rows and skips the refresh.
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
	 * Overwritten on every getView call, so it refers only to the row being bound at that moment.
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
		// Items must be ListingRecord instances, or this cast throws ClassCastException.
		ListingRecord item = (ListingRecord) this.getItem(position);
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
		// Minimum height is half the width plus 20, so a width of 1080 gives 560; with integer
		// division, 1081 also gives 560.
		int totalheigh = this.screenWidth * 2 / 4+20;
		this.holder.imageView.setMinimumHeight(totalheigh);
		this.imageLoader.displayImage(
				ImageUrlUtils.getSizedImageUrl(item.getPublisher(),
						this.context), this.holder.imageView,
				this.displayOptions, loadListener);

		return convertView;
	}

	// Fades an image in the first time its URI is shown, then sets it directly.
	private static class TopicFadeInListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

		/**
		 * Static, so it is shared by all TopicAdapter instances and is never emptied by this
		 * class.
		 */
		static final List loadingUris = Collections
				.synchronizedList(new LinkedList());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap leaves the address unrecorded, so its next load still fades in.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !loadingUris.contains(imageUri);
				if (firstDisplay) {
					com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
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
