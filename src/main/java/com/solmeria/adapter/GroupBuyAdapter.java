/*
 * Fills newtuanitem rows from DealRecord items: a shortened title, current and struck-through old
 * price, sold count, web name, a discount computed from the two prices, and a picture sized from
 * the activity width. Rows are recycled through a holder kept in each view's tag. Tapping the
 * picture hands the item to GroupBuyClickListener, which reads context, version and userId back
 * from this adapter at click time. Pictures come from the shared ImageLoader with a listener that
 * fades each address in on its first display.
 */
package com.solmeria.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvarex.R;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.customerControl.RoundedImageView;
import com.solmeria.model.DealRecord;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class GroupBuyAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	/**
	 * Starts empty, so getCount is 0 until setItems receives a non-empty list.
	 */
	private List items = new ArrayList();
	int screenWidth = 0;
	String extraParam = "0";
	/**
	 * Public and not set by the constructor, so it stays "0" unless a caller assigns it.
	 */
	public String userId = "0";
	public String version = "0";
	public com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadListener = new GroupBuyFadeInListener();
	/**
	 * Scratch slot that getView overwrites on every call, so it refers only to the row being bound
	 * during that call.
	 */
	private GroupBuyViewHolder holder = null;

	public GroupBuyAdapter(Context context, String s, String ver) {
		this.context = context;
		this.extraParam = s;
		this.version = ver;
		screenWidth = ImageUrlUtils.getActivityWidth(context);
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * A null or empty list is ignored, which keeps the current items and skips the refresh, so
	 * this method cannot clear the list.
	 */
	public void setItems(List items) {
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

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each item must be a DealRecord, or this cast throws ClassCastException.
		DealRecord item = (DealRecord) this.getItem(position);
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.newtuanitem, null);
			this.holder = new GroupBuyViewHolder();
			this.holder.imageView = (RoundedImageView) convertView
					.findViewById(R.id.img_prod);
			this.holder.descView = (TextView) convertView
					.findViewById(R.id.txt_desc);
			this.holder.priceView = (TextView) convertView
					.findViewById(R.id.txt_price);
			this.holder.oldPriceView = (TextView) convertView
					.findViewById(R.id.txt_oldprice);
			this.holder.peopleView = (TextView) convertView
					.findViewById(R.id.txt_ren);
			this.holder.nameView = (TextView) convertView
					.findViewById(R.id.txt_name);
			this.holder.discountView = (TextView) convertView
					.findViewById(R.id.txt_zhekou);

			convertView.setTag(this.holder);
		} else {
			this.holder = (GroupBuyViewHolder) convertView.getTag();
		}
		String fax = item.getTitle();
		// Titles of 17 characters or fewer are kept whole; longer ones keep their first 16, so a
		// 20-character title shows 16 characters. Both branches append the same suffix.
		if (fax == null || fax.equals("") || fax.length() <= 17) {
			this.holder.descView.setText(fax + "……");
		} else {
			this.holder.descView
					.setText(fax.subSequence(0, 16).toString() + "……");
		}
		this.holder.priceView.setText("￥" + item.getPrice());
		this.holder.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		this.holder.oldPriceView.setText("￥" + item.getOldPrice());
		this.holder.peopleView.setText(item.getSoldNum());
		this.holder.nameView.setText(item.getWebName());
		// Discount is price divided by old price, times ten: 45 and 90 give 5.0, shown as "5.00",
		// and "#.00" drops the leading zero, so 0.5 shows as ".50". A null or non-numeric price
		// throws before the row is returned.
		Double jishu=(Double.parseDouble(item.getPrice() ) / Double.parseDouble(item.getOldPrice())) * 10;
		DecimalFormat   df=new   DecimalFormat("#.00"); 
		String ssss = df.format(jishu);
		this.holder.discountView.setText(ssss + "折");

		// Picture is two fifths of the activity width wide and four fifteenths high, a 3:2 box; a
		// width of 1080 gives 432 by 288 pixels.
		this.holder.imageView.getLayoutParams().width = screenWidth * 2 / 5;
		this.holder.imageView.getLayoutParams().height = screenWidth * 4 / 15;

		// A new listener is made on each bind, so a recycled row opens the item it now shows.
		this.holder.imageView.setOnClickListener(new GroupBuyClickListener(
				this, item));

		ImageLoader.getInstance().displayImage(item.getPicUrl(), this.holder.imageView,
				this.loadListener);

		return convertView;
	}

	// Fades an image in the first time its URI is shown, then sets it directly.
	private static class GroupBuyFadeInListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

		/**
		 * Static, so one list is shared by every adapter instance and gains one entry per distinct
		 * address.
		 */
		static final List loadingUris = Collections
				.synchronizedList(new LinkedList());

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

	static class GroupBuyViewHolder {
		RoundedImageView imageView;
		TextView descView;
		TextView priceView;
		TextView oldPriceView;
		TextView peopleView;
		TextView nameView;
		TextView discountView;

	}
}
