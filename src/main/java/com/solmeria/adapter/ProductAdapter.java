/*
 * Shows a list of ProductItem rows, either as a narrow list or as a two-column grid, with the mode
 * fixed when the adapter is built. getView reuses or inflates a row, sizes its image, fills in
 * name, price and discount, and starts an asynchronous ImageLoader request. A listener then sets
 * the image height from the bitmap's aspect ratio and fades in each URL the first time it loads.
 * Tapping an image hands the row's item to ProductAdapterImageClickListener. The static
 * screenWidth is set by each constructor and read by the static grid listener, so all instances
 * share the last value.
 */
package com.solmeria.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvarex.R;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.base.MyApp;
import com.solmeria.logic.LocalDataStore;
import com.solmeria.model.ProductItem;
import com.solmeria.utils.DensityUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ProductAdapter extends BaseAdapter {

	/**
	 * Per adapter; ProductAdapterImageClickListener reads its own adapter's. The static image
	 * listeners use the context of the view they load into.
	 */
	Context context;
	private List<ProductItem> items = new ArrayList<ProductItem>();
	/**
	 * Static, so it is shared by every ProductAdapter and by ProductGridListener, which has no
	 * adapter reference. Each new adapter overwrites it.
	 */
	static int screenWidth = 0;

	private Placeholder holder = null;

	public String sortKey = "0";
	public ImageLoadingListener imageListener = new ProductListListener();
	public ImageLoadingListener gridImageListener = new ProductGridListener();

	Handler handler = new Handler();
	String userId = "0";

	private LayoutInflater inflater;

	private boolean isList = true;
	String version;

	public ProductAdapter(Context context, String userId, String version, boolean isList) {
		this.context = context;
		this.isList = isList;
		this.userId = userId;
		this.version = version;

		screenWidth = ImageUrlUtils.getActivityWidth(context);

		inflater = LayoutInflater.from(context);
		logic = MyApp.logic;
	}

	/**
	 * A null or empty list is ignored and the old rows stay. Otherwise the caller's list object is
	 * kept as is, not copied.
	 */
	public void setItems(List<ProductItem> items) {
		if (items != null && items.size() > 0) {
			this.items = items;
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
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ProductItem item = (ProductItem) getItem(position);
		// Each bind resets the item's like state and action result, so nothing from an earlier tap
		// survives scrolling.
		item.setLikeState("0");
		item.setActionResult("");

		// No holder is used and the views are looked up on every bind. Recycled views are reused
		// unchanged, which works because isList is fixed for the adapter.
		if (convertView == null) {

			if (isList) {
				convertView = inflater.inflate(R.layout.newproditem, parent, false);
			} else {
				convertView = inflater.inflate(R.layout.newprodgriditem, parent, false);
			}

		}

		TextView nameView = (TextView) convertView.findViewById(R.id.name_prods);
		TextView priceView = (TextView) convertView.findViewById(R.id.pric_prods);
		TextView zhekouView = (TextView) convertView.findViewById(R.id.zhekou_prods);
		ImageView productImage = (ImageView) convertView.findViewById(R.id.img_prods);
		LinearLayout prodGrid_list = (LinearLayout) convertView.findViewById(R.id.prodgrid_list);
		LinearLayout prodList_list = (LinearLayout) convertView.findViewById(R.id.prodlist_list);

		if (isList) {

			int imgWidth = DensityUtils.dipToPx(context, 80);
			// The width is fixed at 80 dp. The height stays WRAP_CONTENT until ProductListListener
			// sets it in pixels.
			productImage.setLayoutParams(new FrameLayout.LayoutParams(imgWidth, LinearLayout.LayoutParams.WRAP_CONTENT));

		} else {

			int imgWidth = screenWidth * 1 / 2 - DensityUtils.dipToPx(context, 5);
			productImage.setLayoutParams(new FrameLayout.LayoutParams(imgWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
			// The height is half the screen plus 28 dp and 40 sp, leaving room for the text under
			// the square-ish image. With screenWidth 1080 this gives 540 plus those two offsets.
			prodGrid_list.getLayoutParams().height = 1 * screenWidth / 2 + DensityUtils.dipToPx(context, 28) + DensityUtils.spToPx(context, 40);
			prodGrid_list.getLayoutParams().width = screenWidth * 1 / 2 - DensityUtils.dipToPx(context, 5);

		}

		nameView.setText(item.getName());
		// The price is shown with a yuan sign in front.
		priceView.setText("￥" + item.getPrice());
		zhekouView.setText(item.getDiscount());

		if (isList) {
			// In list mode, URLs that contain either host substring are swapped for a smaller
			// image via getSmallAvatarUrl. Grid mode always loads the full URL.
			if (item.getImageUrl().indexOf("taobao") != -1 || item.getImageUrl().indexOf("alicdn") != -1) {
				if (isList) {
					ImageLoader.getInstance().displayImage(ImageUrlUtils.getSmallAvatarUrl(item.getImageUrl(), context), productImage, imageListener);
				}
			} else {
				ImageLoader.getInstance().displayImage(item.getImageUrl(), productImage, imageListener);
			}
		} else {
			ImageLoader.getInstance().displayImage(item.getImageUrl(), productImage, gridImageListener);
		}

		// A new listener is made on each bind, so a recycled view's image always opens the item it
		// currently shows.
		productImage.setOnClickListener(new ProductAdapterImageClickListener(this, item));

		return convertView;
	}

	private static class ProductListListener extends SimpleImageLoadingListener {
		/**
		 * Static, so it is shared by all list listeners. It holds every distinct URL ever loaded,
		 * and a URL fades in only the first time.
		 */
		static final List loadedUrls = Collections.synchronizedList(new LinkedList());

		@Override
		public void onLoadingComplete(String s, View view, Bitmap bitmap) {
			if (bitmap != null) {

				BitmapDrawable bitmapdrawable = new BitmapDrawable(null, bitmap);
				ImageView imageview = (ImageView) view;
				boolean flag = loadedUrls.contains(s);
				if (!flag) {
					FadeInBitmapDisplayer.animate(imageview, 500);
					loadedUrls.add(s);
				}

				int imgWidth = DensityUtils.dipToPx(imageview.getContext(), 80);
				// The height is scaled to the bitmap's aspect ratio with integer division. If
				// dipToPx gives 240 for 80 dp, a 300×200 bitmap gets height 240*200/300 = 160.
				int imgHeight = imgWidth * bitmap.getHeight() / bitmap.getWidth();
				imageview.getLayoutParams().height = imgHeight;
				imageview.setImageBitmap(bitmap);
			}
		}

	}

	private static class ProductGridListener extends SimpleImageLoadingListener {
		static final List loadedUrls = Collections.synchronizedList(new LinkedList());

		@Override
		public void onLoadingComplete(String s, View view, Bitmap bitmap) {
			if (bitmap != null) {

				BitmapDrawable bitmapdrawable = new BitmapDrawable(null, bitmap);
				ImageView imageview = (ImageView) view;
				boolean flag = loadedUrls.contains(s);
				if (!flag) {
					FadeInBitmapDisplayer.animate(imageview, 500);
					loadedUrls.add(s);
				}

				// Uses the same width formula as getView's grid branch. With screenWidth 1080 and
				// 5 dp = 15 px, the width is 525, so a 400×600 bitmap gets height 525*600/400 =
				// 787.
				int imgWidth = screenWidth * 1 / 2 - DensityUtils.dipToPx(imageview.getContext(), 5);
				int imgHeight = imgWidth * bitmap.getHeight() / bitmap.getWidth();
				imageview.getLayoutParams().height = imgHeight;
				imageview.setImageBitmap(bitmap);
			}
		}

		@Override
		public void onLoadingStarted(String s, View view) {

		}

		@Override
		public void onLoadingFailed(String s, View view, FailReason failReason) {

			// Only out-of-memory and unknown failures show a toast. Every other failure type is
			// silent.
			switch (failReason.getType()) {
			case OUT_OF_MEMORY:
				Toast.makeText(view.getContext(), "内存不足", Toast.LENGTH_SHORT).show();
				break;
			case UNKNOWN:
				Toast.makeText(view.getContext(), "Unknown error", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Assigned from MyApp.logic in the constructor.
	 */
	public LocalDataStore logic;

	static class Placeholder {
	}
}
