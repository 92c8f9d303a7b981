/*
 * Shows TodayItem rows, each with a discount figure, a sale count and a picture sized from the
 * activity width. Every getView inflates a fresh todayitem row, so convertView is never reused and
 * no holder is kept. Pictures load through the shared ImageLoader with this adapter's own options
 * and a listener that fades each address in on its first display.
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
import com.solmeria.model.TodayItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TodayAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List items = new ArrayList();

	/**
	 * Measured once in the constructor, so later width changes are not picked up.
	 */
	int screenWidth = 0;

	DisplayImageOptions displayOptions;

	ImageLoader imageLoader;
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadListener = new TodayFadeInListener();
	

	public TodayAdapter(Context context) {
		this.context = context;
		screenWidth = ImageUrlUtils.getActivityWidth(context);
		this.inflater = LayoutInflater.from(context);

		// mmls_listm is shown while loading and for empty or failed addresses. Loading waits 1000
		// ms, results are cached in memory and on disk, decoded as RGB_565 and downsampled by
		// whole-number factors.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.mmls_listm)
				.showImageForEmptyUri(R.drawable.mmls_listm).showImageOnFail(R.drawable.mmls_listm).delayBeforeLoading(1000)
				.cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).build();

		this.imageLoader = ImageLoader.getInstance();

	}

	/**
	 * Does not call notifyDataSetChanged, so callers must do so after replacing the list. The
	 * items are copied, since the caller's list grows on a background thread.
	 */
	public void setItems(List items) {
		this.items = new ArrayList(items);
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

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TodayItem item = (TodayItem)this.getItem(position);
		int width = this.screenWidth;
        convertView = this.inflater.inflate(R.layout.todayitem, null); 
		ImageView imageView  = (ImageView)convertView.findViewById(R.id.today_img);
		TextView price = (TextView)convertView.findViewById(R.id.today_price);
		TextView salecount = (TextView)convertView.findViewById(R.id.today_salecount);
		// Sizes are based on half the width: a width of 1080 gives a minimum height of 530, a
		// maximum height of 540 and a minimum width of 535.
		int totalheigh = width * 1 / 2-10;
		imageView.setMinimumHeight(totalheigh);
		imageView.setMaxHeight(width * 1 / 2);
		imageView.setMinimumWidth(width * 1 / 2-5);

		
	  // The discount text is divided by 1000 as a float and formatted to one decimal, so "8500"
	  // gives 8.5 and "7000" gives 7.0. Non-numeric text throws NumberFormatException.
	  Double d=  Double.parseDouble(String.valueOf(Float.parseFloat(item.getDiscount()) / 1000));   
	 String p= new DecimalFormat("#0.0").format(d).toString();
        price.setText(p+"折");
		salecount.setText(item.getSaleCount());
	    // The address goes through ImageUrlUtils.getSizedImageUrl with this context before
	    // loading.
	    this.imageLoader.displayImage(ImageUrlUtils.getSizedImageUrl(item.getImage(),this.context),imageView, this.displayOptions,
		 loadListener);
		return convertView;
	}

	// Fades an image in the first time its URI is shown, then sets it directly.
	private static class TodayFadeInListener  extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

		/**
		 * Static and shared by all TodayAdapter instances; it gains one entry per distinct
		 * address.
		 */
		static final List loadingUris = Collections.synchronizedList(new LinkedList());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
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

}
