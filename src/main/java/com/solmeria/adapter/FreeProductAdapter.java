/*
 * Renders DetailRecord rows with an image, title, current and struck-through old price, total
 * count, remaining count and a state-dependent button image. setItems swaps in a new list, and
 * getView binds one freshly inflated row per call. It attaches a pair of click listeners to the
 * image and the button, which open a screen chosen by the record's state. Images load through the
 * shared ImageLoader with the listener taken from newMainTab.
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
import com.pelvarex.newMainTab;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.model.DetailRecord;
import com.solmeria.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class FreeProductAdapter extends BaseAdapter {
	/**
	 * Replaced by reference in setItems, not copied, so later changes to the caller's list show up
	 * here.
	 */
	private List items = new ArrayList();
	private LayoutInflater inflater;
	Context context;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	int imageHeight = 0;
	String categoryId = "0";
	public String tabId = "0";
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener displayListener;

	public FreeProductAdapter(Context context, String categoryId) {
		this.context = context;
		this.categoryId = categoryId;
		this.imageHeight = ImageUrlUtils.getActivityWidth(this.context);
		inflater = LayoutInflater.from(this.context);
		// Images wait 1000 ms before loading starts and show the stub drawable while loading, for
		// an empty URL and on failure.
		this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_stub).showImageOnFail(R.drawable.ic_stub).delayBeforeLoading(1000).cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).build();
		this.imageLoader = ImageLoader.getInstance();
		// Static listener read from newMainTab, shared with any other adapter that uses it.
		this.displayListener = newMainTab.imageListener;
	}

	public void setItems(List items) {
		// A null or empty list is ignored, and the previous rows stay on screen.
		if (items != null && items.size() > 0) {
			this.items = items;
			notifyDataSetChanged();
		}
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent) {
		DetailRecord item = (DetailRecord) this.getItem(position);
		convertView = inflater.inflate(R.layout.newfreeitem, null);
		ImageView topicImage = (ImageView) convertView.findViewById(R.id.img_topic);
		ImageView getImage = (ImageView) convertView.findViewById(R.id.img_get);
		TextView topicTitle = (TextView) convertView.findViewById(R.id.txt1_topic);
		TextView currentPrice = (TextView) convertView.findViewById(R.id.txt_cruprice);
		TextView oldPrice = (TextView) convertView.findViewById(R.id.txt_oldprice);
		TextView sellCount = (TextView) convertView.findViewById(R.id.txt_totle);
		TextView stockCount = (TextView) convertView.findViewById(R.id.txt_yu);

		// Only states "1" and "2" change the button image; any other state keeps the layout's
		// default.
		if (item.getState().equals("1")) {
			getImage.setImageResource(R.drawable.btn_free);
		} else if (item.getState().equals("2")) {
			getImage.setImageResource(R.drawable.btn_freeout);
		}
		topicTitle.setText(item.getTitle());
		currentPrice.setText("￥" + item.getCurrentPrice());
		// 16 = strike-through
		oldPrice.getPaint().setFlags(16);
		oldPrice.setText("￥" + item.getOldPrice());
		sellCount.setText(item.getTotalCount() + "份");

		// Both counts are parsed as ints, so a non-numeric string throws NumberFormatException. A
		// negative remainder shows as zero, e.g. total 10 and taken 12 give -2 and the label "0份".
		int yuCount = Integer.parseInt(item.getTotalCount())
				- Integer.parseInt(item.getTakenCount());
		if (yuCount < 0)
			stockCount.setText("0份");
		else
			stockCount.setText(String.valueOf(yuCount) + "份");

		// Height is the width value minus dpToPx(context, 20), e.g. 1080 and 60 give 1020.
		topicImage.getLayoutParams().height = imageHeight - DensityUtils.dpToPx(context, 20.0F);

		FreeProductImageClickListener freeProductImageClickListener = new FreeProductImageClickListener (
				this, item);
		topicImage.setOnClickListener(freeProductImageClickListener);

		FreeProductGetClickListener freeProductGetClickListener = new FreeProductGetClickListener (
				this, item);
		getImage.setOnClickListener(freeProductGetClickListener);

		// URLs containing either host marker are passed through getSquareImageUrl; any other URL
		// is loaded unchanged.
		if (item.getImageUrl().indexOf("taobao") != -1
				|| item.getImageUrl().indexOf("alicdn") != -1) {
			imageLoader.displayImage(ImageUrlUtils.getSquareImageUrl(
					item.getImageUrl(), this.context), topicImage,
					this.displayOptions, displayListener);
		} else {
			imageLoader.displayImage(item.getImageUrl(), topicImage,
					this.displayOptions, displayListener);
		}

		return convertView;
	}
}
