/*
 * Lists products as rows with an image, description, sale count and price, and lets the user open
 * a product or add it to a local collection. getView binds each row and attaches three listeners.
 * The collect listener swaps in a new CollectResultHandler and CollectThread. The thread records
 * the outcome in collectResult and userId, then posts an empty message, and the handler reads
 * collectResult to pick a toast. FadeInDisplayListener fades each image URL in on its first load
 * only.
 */
package com.solmeria.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvarex.MainActivity;
import com.pelvarex.R;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.logic.AppPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

public class CollectProductAdapter extends BaseAdapter {

	private List products = new ArrayList();
	private LayoutInflater inflater;
	Context context;
	ImageView collectButton;
	com.solmeria.logic.LocalDataStore collectService;
	public HashMap userInfo;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	/**
	 * Written by CollectThread and read by CollectResultHandler: "ok" and "error" each select a
	 * toast, and any other value shows none.
	 */
	String collectResult = "";
	CollectResultHandler collectHandler;
	CollectThread collectThread;

	int itemHeight = 0;
	/**
	 * Kept across collect requests and replaced only when the stored prefs hold a non-null userid,
	 * so otherwise the last value, initially empty, is sent.
	 */
	public String userId = "";

	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener displayListener = new FadeInDisplayListener();

	public CollectProductAdapter(Context context, List products) {
		this.context = context;
		this.itemHeight = ImageUrlUtils.getActivityWidth(this.context);
		this.products = new ArrayList();
		inflater = LayoutInflater.from(this.context);
		// Reads a static instance, so MainActivity.instance must be set before this adapter is
		// built, or this line throws NullPointerException.
		this.collectService = MainActivity.instance.appData;
		// The stub drawable covers loading, an empty URL and failure; decoded bitmaps use RGB_565,
		// two bytes per pixel, and are cached in memory and on disk.
		this.displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_stub)
				.showImageOnFail(R.drawable.ic_stub).cacheInMemory().cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).build();
		
		this.imageLoader = ImageLoader.getInstance();
		
	}

	@SuppressWarnings("unchecked")
	public void setProducts(List products) {
		
		// Appends to the current list rather than replacing it, so calling twice with the same
		// products lists them twice; each element must be a Product or the cast throws
		// ClassCastException.
		for (int i = 0; i < products.size(); i++) {
			this.products.add((com.solmeria.model.Product) products.get(i));
		}
		notifyDataSetChanged();
	}

	public int getCount() {
		return products.size();
	}

	public Object getItem(int arg0) {
		return products.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent) {
		com.solmeria.model.Product product = (com.solmeria.model.Product) this
				.getItem(position);

		// A new row is inflated on every call and convertView is not reused, so no view state
		// carries over between rows.
		convertView = inflater.inflate(R.layout.classproductitem, null);
		
		

		ImageView topicImage = (ImageView) convertView
				.findViewById(R.id.class_img);

		TextView productDesc = (TextView) convertView
				.findViewById(R.id.class_desc);

		// Five pixels less than the width value, e.g. a width of 1080 gives a minimum height of
		// 1075.
		topicImage.setMinimumHeight(itemHeight - 5);

		collectButton = (ImageView) convertView.findViewById(R.id.btn_sc);

		TextView detail = (TextView) convertView.findViewById(R.id.txtxq);
		TextView salecount = (TextView) convertView
				.findViewById(R.id.txt_salecount);
		TextView price = (TextView) convertView.findViewById(R.id.txt_price);

		productDesc.setText(product.getDescription());
		salecount.setText(product.getSaleCount());
		price.setText("￥" + product.getPrice());

		imageLoader.displayImage(ImageUrlUtils.getSquareImageUrl(
				product.getImageUrl(), this.context), topicImage, this.displayOptions,
				displayListener);

		ProductCardClickListener productCardClickListener = new ProductCardClickListener(
				this, product);
		detail.setOnClickListener(productCardClickListener);

		ProductImageClickListener productImageClickListener = new ProductImageClickListener(
				this, product);
		topicImage.setOnClickListener(productImageClickListener);
		
		CollectClickListener collectClickListener = new CollectClickListener (this, product);
		collectButton.setOnClickListener(collectClickListener);

		return convertView;
	}

	// Fades an image in the first time its URL is shown, afterwards sets it directly.
	private static class FadeInDisplayListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

		/**
		 * Static, so the set of already-faded URLs is shared by every adapter instance; it grows
		 * by one entry per distinct URI that finishes loading.
		 */
		static final List shownUrls = Collections
				.synchronizedList(new LinkedList());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !shownUrls.contains(imageUri);
				if (firstDisplay) {
					com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
					shownUrls.add(imageUri);
				} else {
					imageView.setImageBitmap(loadedImage);
				}
			}
		}
	}

	class CollectThread extends Thread {
		String productId;

		@Override
		public void run() {
			try {
				// When no data store is available the switch is skipped, but the message below is
				// still sent.
				if (collectService != null) {
					// 1: already collected, 2: newly collected
					switch (collectService.addLikeProductIfAbsent(context,
							productId)) {
					case 1:
						collectResult = "error";
						break;
					case 2:
						collectResult = "ok";
						
						userInfo = AppPrefs.getUserId(context);
						
						if (userInfo.get("userid") != null
								&& "" != userInfo.get("userid")) {
							userId = (String) userInfo.get("userid");
						}

						// Reached only for a newly collected product, with the current userId and
						// this thread's product id.
						ApiResponseParser.getResultCode(userId, "4", "0",
								this.productId, context);

						break;
					default:
						break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Sent after the try block, so the handler runs even after a JSONException or an
			// unrecognised result code.
			Message msg = collectHandler.obtainMessage();
			collectHandler.sendMessage(msg);
		}
	}

	/**
	 * Created inside onClick on the main thread, so handleMessage runs there and can show a Toast.
	 */
	class CollectResultHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (collectResult.equals("ok")) {
				Toast.makeText(context, "成功收藏!", Toast.LENGTH_SHORT).show();

			} else if (collectResult.equals("error")) {
				Toast.makeText(context, "已经收藏过了!", Toast.LENGTH_SHORT).show();
			}
		}

	}
}
