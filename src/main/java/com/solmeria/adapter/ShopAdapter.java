/*
 * Backs a shop list: addItems appends ShopItem rows, and getView inflates a fresh shopitem row per
 * call. Each row shows the name, the address, a star drawable chosen by starResourceFor and a
 * square image from getSquareImageUrl. Only the go icon is clickable, opening the shop page
 * through ShopItemClickListener. The data store comes from MainActivity.instance rather than a
 * parameter, so that instance must exist before construction.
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
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pelvarex.MainActivity;
import com.pelvarex.R;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.logic.LocalDataStore;
import com.solmeria.model.ShopItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ShopAdapter extends BaseAdapter {

	/**
	 * The list argument is never read; rows arrive only through addItems, and a null
	 * MainActivity.instance makes this constructor throw NullPointerException.
	 */
	public ShopAdapter(Context appContext, List list) {
		this.context = appContext;
		this.itemWidth = ImageUrlUtils.getActivityWidth(context);
		this.inflater = LayoutInflater.from(context);
		this.logic = MainActivity.instance.appData;
		this.displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_stub)
				.showImageOnFail(R.drawable.ic_stub).cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

		this.imageLoader = ImageLoader.getInstance();
	}

	// 初始化参数
	private List items = new ArrayList();
	String status = "";
	int itemWidth = 0;
	DisplayImageOptions displayOptions;
	ImageLoader imageLoader;
	private ImageLoadingListener imageListener = new ShopImageListener();
	Context context;
	private LayoutInflater inflater;
	LocalDataStore logic;
	public String sortKey = "";

	/**
	 * 得到数据
	 * **/
	public void addItems(List list) {
		// Elements are cast to ShopItem; a wrong type throws ClassCastException, with earlier
		// elements already added and no notification sent.
		for (int i = 0; i < list.size(); i++) {
			items.add((ShopItem) list.get(i));
		}
		notifyDataSetChanged();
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

		ShopItem item = (ShopItem) getItem(position);
		// convertView is replaced by a new inflation on every call, so nothing from a recycled row
		// survives.
		convertView = inflater.inflate(R.layout.shopitem, null);

		ImageView adpimg = (ImageView) convertView.findViewById(R.id.img_shop);
		TextView adpname = (TextView) convertView
				.findViewById(R.id.tv_shopname);
		TextView adpaddress = (TextView) convertView
				.findViewById(R.id.tv_address);
		ImageView adpstar = (ImageView) convertView.findViewById(R.id.img_star);
		ImageView adpgo = (ImageView) convertView.findViewById(R.id.img_go);
		adpname.setText(item.getShopName());
		adpaddress.setText(item.getAddress());
		adpstar.setImageResource(starResourceFor(item.getStarLevel()));
		// Every shop image goes through getSquareImageUrl, unlike the product adapters, which
		// rewrite only URLs from matching hosts.
		imageLoader.displayImage(ImageUrlUtils.getSquareImageUrl(item.getImageUrl(), context), adpimg,
				displayOptions, imageListener);
		// Only adpgo gets a listener; taps elsewhere in the row do nothing here.
		adpgo.setOnClickListener(new ShopItemClickListener(this, item));
		return convertView;
	}

	/**
	 * Maps level strings "1" through "20" to one drawable each by exact string match, so "05" or "
	 * 5" never match. Any unmatched string falls back to the drawable used for "1", and a null
	 * level throws NullPointerException at the first equals.
	 */
	public int starResourceFor(String level) {
		int starRes = R.drawable.a;
		if (level.equals("1")) {
			starRes = R.drawable.a;
		} else if (level.equals("2")) {
			starRes = R.drawable.b;
		} else if (level.equals("3")) {
			starRes = R.drawable.c;
		} else if (level.equals("4")) {
			starRes = R.drawable.d;
		} else if (level.equals("5")) {
			starRes = R.drawable.e;
		} else if (level.equals("6")) {
			starRes = R.drawable.f;
		} else if (level.equals("7")) {
			starRes = R.drawable.g;
		} else if (level.equals("8")) {
			starRes = R.drawable.h;
		} else if (level.equals("9")) {
			starRes = R.drawable.i;
		} else if (level.equals("10")) {
			starRes = R.drawable.j;
		} else if (level.equals("11")) {
			starRes = R.drawable.k;
		} else if (level.equals("12")) {
			starRes = R.drawable.l;
		} else if (level.equals("13")) {
			starRes = R.drawable.m;
		} else if (level.equals("14")) {
			starRes = R.drawable.n;
		} else if (level.equals("15")) {
			starRes = R.drawable.o;
		} else if (level.equals("16")) {
			starRes = R.drawable.p;
		} else if (level.equals("17")) {
			starRes = R.drawable.q;
		} else if (level.equals("18")) {
			starRes = R.drawable.r;
		} else if (level.equals("19")) {
			starRes = R.drawable.s;
		} else if (level.equals("20")) {
			starRes = R.drawable.t;
		}
		return starRes;
	}

	// fades an image in only the first time its URL is shown
	private static class ShopImageListener extends SimpleImageLoadingListener {
		/**
		 * Static and synchronized, shared by every ShopAdapter, and entries are never removed.
		 */
		static final List shownUrls = Collections
				.synchronizedList(new LinkedList());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// The first completion for a URL only runs the fade; later ones set the bitmap
				// directly.
				boolean firstDisplay = !shownUrls.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					shownUrls.add(imageUri);
				} else {
					imageView.setImageBitmap(loadedImage);
				}
			}
		}
	}
}
