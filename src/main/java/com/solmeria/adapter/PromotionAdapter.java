/*
 * Renders HuodongItem rows with a large image, a shop icon, a title and a shop name. It borrows
 * its ImageLoader, display options and loading listener from newMainTab, so a newMainTab instance
 * must exist when the constructor runs. Each getView call inflates a new row and sizes the image
 * from the width value. It then attaches a PromotionClickListener that opens the item's page.
 */
package com.solmeria.adapter;

import android.content.Context;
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
import com.solmeria.model.HuodongItem;
import com.solmeria.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class PromotionAdapter extends BaseAdapter {
	
	private List items = new ArrayList();
	private LayoutInflater inflater;
	Context context;
	DisplayImageOptions displayOptions;
	ImageLoader imageLoader;
	int imageHeight = 0;
	/**
	 * Passed on by PromotionClickListener as the user id in the page address and extras.
	 */
	String categoryId = "0";
	public String tabId = "0";
	private EmptyPlaceholder placeholder = null;
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener displayListener;

	public PromotionAdapter(Context context, String categoryId) {
		this.context = context;
		this.categoryId = categoryId;
		this.imageHeight = ImageUrlUtils.getActivityWidth(this.context);
		inflater = LayoutInflater.from(this.context);

		this.displayOptions = newMainTab.instance.displayOptions;
		this.imageLoader = newMainTab.instance.imageLoader;
		this.displayListener = newMainTab.imageListener;
	}

	public void setItems(List items) {
		// Null or empty input is ignored, keeping the previous list; otherwise the caller's list
		// is kept by reference.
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
		HuodongItem item = (HuodongItem) this.getItem(position);

		convertView = inflater.inflate(R.layout.newhuodongitem, null);

		ImageView topicImage = (ImageView) convertView
				.findViewById(R.id.img_topic);
		ImageView shopIcon = (ImageView) convertView
				.findViewById(R.id.shopicon);
		TextView topicTitle = (TextView) convertView
				.findViewById(R.id.txt2_topic);
		TextView shopName = (TextView) convertView.findViewById(R.id.shopname);

		topicTitle.setText(item.getTitle());
		shopName.setText(item.getShopName());

		// Integer arithmetic: with a width of 1080 and dpToPx returning 60, height is 540 - 60 =
		// 480, and FIT_XY then stretches the image to fill that box.
		topicImage.getLayoutParams().height = imageHeight * 1 / 2
				- DensityUtils.dpToPx(context, 20.0F);
		topicImage.setScaleType(ImageView.ScaleType.FIT_XY);

		PromotionClickListener clickListener = new PromotionClickListener(this,
				item);
		topicImage.setOnClickListener(clickListener);
		imageLoader.displayImage(item.getShopIconUrl(),
				shopIcon, this.displayOptions, displayListener);
		// Image URLs containing either host marker go through getMediumImageUrl, and others load
		// as given; the shop icon above always loads unchanged.
		if (item.getImageUrl().indexOf("taobao") != -1
				|| item.getImageUrl().indexOf("alicdn") != -1) {

			imageLoader.displayImage(
					ImageUrlUtils
							.getMediumImageUrl(item.getImageUrl(), this.context),
					topicImage, this.displayOptions, displayListener);
		} else {
			imageLoader.displayImage(item.getImageUrl(), topicImage,
					this.displayOptions, displayListener);
		}

		return convertView;
	}

	static class EmptyPlaceholder {

	}
}
