/*
 * Shows PersonRecord rows through a view holder stored in each row's tag. The name comes from
 * getLastName, the description from getMiddleName, and getNickname is loaded as the image URL. A
 * recycled row is cleared by resetHolder before it is filled again. The image goes through
 * ImageLoader with a listener that fades in each URL the first time.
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

import com.pelvarex.R;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.model.PersonRecord;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TcAdapter extends BaseAdapter {

	Context context;
	private List<PersonRecord> items = new ArrayList<PersonRecord>();
	/**
	 * Set from ImageUrlUtils.getActivityWidth in the constructor. Unlike ProductAdapter's, this
	 * one belongs to the instance.
	 */
	int screenWidth = 0;

	private TcViewHolder holder = null;

	public String sortKey = "0";
	public ImageLoadingListener imageListener = new TcImageListener();
	String userId = "0";
	private LayoutInflater inflater;
	String version;

	public TcAdapter(Context context, String userId, String version) {
		this.context = context;
		this.userId = userId;
		this.version = version;

		screenWidth = ImageUrlUtils.getActivityWidth(context);

		inflater = LayoutInflater.from(context);

	}

	/**
	 * A null or empty list is ignored and the old rows stay. The rows are copied, since the
	 * caller's list is refilled on a background thread.
	 */
	public void setItems(List<PersonRecord> items) {
		if (items != null && items.size() > 0) {
			this.items = new ArrayList<PersonRecord>(items);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PersonRecord item = (PersonRecord) getItem(position);

		if (convertView == null) {

			// Inflated with a null parent, so the layout's root layout parameters are not applied
			// against the list.
			convertView = inflater.inflate(R.layout.newtcitem, null);
			holder = new TcViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.name_prods);
			holder.descView = (TextView) convertView.findViewById(R.id.des_prods);
			holder.shopImage = (ImageView) convertView.findViewById(R.id.img_prods);
			convertView.setTag(holder);

		} else {
			holder = (TcViewHolder) convertView.getTag();
			// Clears the image and both texts so a reused row shows nothing of its old item while
			// the new image loads.
			resetHolder(holder);
		}

		holder.nameView.setText(item.getLastName());
		holder.descView.setText(item.getMiddleName());

		// The nickname is used as an image URL. Those containing either host substring are swapped
		// for the smaller variant.
		if (item.getNickname().indexOf("taobao") != -1 || item.getNickname().indexOf("alicdn") != -1) {
			ImageLoader.getInstance().displayImage(ImageUrlUtils.getSmallAvatarUrl(item.getNickname(), context), holder.shopImage, imageListener);
		} else {
			ImageLoader.getInstance().displayImage(item.getNickname(), holder.shopImage, imageListener);
		}

		// The listener only takes the adapter, so taps do not depend on the row.
		holder.shopImage.setOnClickListener(new TcClickListener(this));
		return convertView;
	}

	protected void resetHolder(TcViewHolder holder) {

		holder.shopImage.setImageBitmap(null);
		holder.descView.setText("");
		holder.nameView.setText("");
	}

	private static class TcImageListener extends SimpleImageLoadingListener {
		/**
		 * Static and shared by all TcImageListener instances. It grows by one entry per distinct
		 * URL.
		 */
		static final List loadedUrls = Collections.synchronizedList(new LinkedList());

		@Override
		public void onLoadingComplete(String s, View view, Bitmap bitmap) {
			if (bitmap != null) {
				ImageView imageview = (ImageView) view;
				boolean flag = loadedUrls.contains(s);
				// On a URL's first load the listener only starts the fade. On later loads it sets
				// the bitmap itself.
				if (!flag) {
					FadeInBitmapDisplayer.animate(imageview, 500);
					loadedUrls.add(s);
				} else {
					imageview.setImageBitmap(bitmap);
				}
			}
		}

	}

	static class TcViewHolder {

		TextView nameView;
		TextView descView;
		ImageView shopImage;

	}
}
