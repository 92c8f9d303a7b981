/*
 * Binds ShopRecord items to newshopitem rows: nick, address and title text, a shop image loaded
 * through ImageLoader, a level icon or tmall_logo from getLevelIcon, and a like icon read from
 * LocalDataStore. Every bind first resets the record's like fields and then sets likeState from
 * the store, so the record carries the state for later like actions. Image, like and detail taps
 * go to AlbumShopListImageClickListener, AlbumShopListLikeClickListener and
 * ShopDetailClickListener, each given the bound record, and showToast offers one static toast
 * shared by all instances.
 */
package com.solmeria.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvarex.R;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.base.MyApp;
import com.solmeria.customerControl.CustomToast;
import com.solmeria.logic.LocalDataStore;
import com.solmeria.model.ShopRecord;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Adapter for ShopRecord rows shown as shops, each with a like toggle and two tap targets.
 */
public class AlbumShopListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Never null: it starts empty and setItems accepts only non-empty lists, so getCount never
	 * sees null.
	 */
	private List<ShopRecord> items = new ArrayList<ShopRecord>();
	int screenWidth = 0;

	/**
	 * A field, not a local, so it always refers to the holder of the row bound most recently.
	 */
	private ShopViewHolder holder = null;
	private ImageLoadingListener imageListener;

	public String sortKey = "0";
	Handler handler = new Handler();
	String userId = "0";

	private LayoutInflater inflater;
	String version;
	String shopId;

	public AlbumShopListAdapter(Context context, String userId, String version,String shopId) {
		this.context = context;
		this.userId = userId;
		this.version = version;
		this.shopId=shopId;

		// Screen width is measured once here from the context.
		screenWidth = ImageUrlUtils.getActivityWidth(context);

		inflater = LayoutInflater.from(context);
		imageListener = new ShopImageListener();
		logic = MyApp.logic;
	}

	/**
	 * Static, so one toast object is reused by every instance. It is built with the context of
	 * whichever adapter showed a toast first. Below API 14 the old toast is cancelled before it is
	 * shown again.
	 */
	static CustomToast  toast; 
	/**
	 * resId sets the icon and messageId the text; on the first call messageId also builds the
	 * toast with this adapter's context.
	 */
	void showToast(int resId, int messageId) {
		if (toast == null) {
			toast = CustomToast.makeText(context, messageId, Toast.LENGTH_SHORT);
		} else {
			if (Build.VERSION.SDK_INT < 14) {
				toast.cancel();
			}
		}
		// Icon and text are set after show() on the reused toast, so the same call site serves
		// every message.
		toast.show();
		toast.setIcon(resId);
		toast.setText(messageId);
	}

	/**
	 * A null or empty list is ignored and the old rows stay. The list is kept by reference.
	 */
	public void setItems(List<ShopRecord> items) {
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
		// The position is the id, so ids do not follow records across setItems.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// getItem returns the list's own object, so the like fields set below change the caller's
		// record.
		ShopRecord item = (ShopRecord) getItem(position);
		// likeState acts as a like flag: "0" on reset, then "1" for liked or "2" for not liked
		// below. LikeTask reads it to choose remove or add. likeResult holds the last like result
		// and is cleared on every bind.
		item.setLikeState("0");
		item.setLikeResult("");

		if (convertView == null) {
			// With a null root, layout params from the item's root element are not applied.
			convertView = inflater.inflate(R.layout.newshopitem, null);
			holder = new ShopViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.name_shop);
			holder.addressView = (TextView) convertView.findViewById(R.id.address_shop);
			holder.descView = (TextView) convertView.findViewById(R.id.desc_shop);
			holder.scoreImage = (ImageView) convertView.findViewById(R.id.score_shop);
			holder.shopImage = (ImageView) convertView.findViewById(R.id.img_shop);
			holder.goImage = (ImageView) convertView.findViewById(R.id.goimg_shops);
			convertView.setTag(holder);
		} else {
			// A recycled row still shows its previous item, so every text, image and icon below is
			// overwritten for this position.
			holder = (ShopViewHolder) convertView.getTag();
		}

		// Listeners are rebuilt on each bind so a recycled row acts on its current item.
		holder.shopImage.setOnClickListener(new AlbumShopListImageClickListener(this, item));
		holder.nameView.setText(item.getNick());
		holder.addressView.setText(item.getAddress());
		holder.descView.setText(item.getTitle());
		// imageListener, shared by all rows, decides on completion whether the image fades in.
		ImageLoader.getInstance().displayImage(item.getPicUrl(), holder.shopImage, imageListener);

		// Both sellerCreditScore and tmallFlag must be non-null, or getLevelIcon throws.
		holder.scoreImage.setImageResource(getLevelIcon(item.getSellerCreditScore(), item.getTmallFlag()));
		
		// Not kept in ShopViewHolder, so it is looked up on every bind.
		final ImageView imgLike = (ImageView) convertView.findViewById(R.id.img_likes);
		
		// Liked state comes from the local store, keyed by getSid().
		if (logic.hasLikedShop(item.getSid())) {
			imgLike.setBackgroundResource(R.drawable.like_yes);
			item.setLikeState("1");
		} else {
			imgLike.setBackgroundResource(R.drawable.like_no);
			item.setLikeState("2");
		}

		// The listener gets the same imgLike view and record that were set up just above.
		imgLike.setOnClickListener(new AlbumShopListLikeClickListener(this, item, imgLike));
		//店铺详情页面
		holder.goImage.setOnClickListener(new ShopDetailClickListener(this, item));

		return convertView;
	}
	
	/**
	 * Maps level "1" to "20" onto drawables a to t. Any other level falls back to a. If isTmall is
	 * "1", tmall_logo is returned whatever the level. Null arguments throw.
	 */
	public int getLevelIcon(String level, String isTmall) {

		int levelIndex = R.drawable.a;

		// Checked before level is read, so a record with isTmall "1" gets tmall_logo even when its
		// level is null.
		if (isTmall.equals("1")) {
			return R.drawable.tmall_logo;
		}

		// Matching is by exact string: "12" gives l, while "012", " 12" or "21" fall back to a.
		if (level.equals("1")) {
			levelIndex = R.drawable.a;
		} else if (level.equals("2")) {
			levelIndex = R.drawable.b;
		} else if (level.equals("3")) {
			levelIndex = R.drawable.c;
		} else if (level.equals("4")) {
			levelIndex = R.drawable.d;
		} else if (level.equals("5")) {
			levelIndex = R.drawable.e;
		} else if (level.equals("6")) {
			levelIndex = R.drawable.f;
		} else if (level.equals("7")) {
			levelIndex = R.drawable.g;
		} else if (level.equals("8")) {
			levelIndex = R.drawable.h;
		} else if (level.equals("9")) {
			levelIndex = R.drawable.i;
		} else if (level.equals("10")) {
			levelIndex = R.drawable.j;
		} else if (level.equals("11")) {
			levelIndex = R.drawable.k;
		} else if (level.equals("12")) {
			levelIndex = R.drawable.l;
		} else if (level.equals("13")) {
			levelIndex = R.drawable.m;
		} else if (level.equals("14")) {
			levelIndex = R.drawable.n;
		} else if (level.equals("15")) {
			levelIndex = R.drawable.o;
		} else if (level.equals("16")) {
			levelIndex = R.drawable.p;
		} else if (level.equals("17")) {
			levelIndex = R.drawable.q;
		} else if (level.equals("18")) {
			levelIndex = R.drawable.r;
		} else if (level.equals("19")) {
			levelIndex = R.drawable.s;
		} else if (level.equals("20")) {
			levelIndex = R.drawable.t;
		}

		return levelIndex;

	}

	/**
	 * Only load completion is overridden; the other callbacks keep SimpleImageLoadingListener's
	 * empty behaviour. One instance serves every row of its adapter, while loadedUrls is shared by
	 * all adapters.
	 */
	private static class ShopImageListener extends SimpleImageLoadingListener {
		/**
		 * Static and never shrinks. On a URL's first load only the fade runs on the image the
		 * loader has already set. Later loads set the bitmap directly.
		 */
		static final List loadedUrls = Collections.synchronizedList(new LinkedList());

		@Override
		public void onLoadingComplete(String s, View view, Bitmap bitmap) {
			// A null bitmap leaves the view as the loader left it.
			if (bitmap != null) {
				ImageView imageview = (ImageView) view;
				// Example: the first completion for URL u fades the view over 500 ms and records
				// u; when the row later scrolls back and u loads again, the bitmap is set with no
				// fade.
				boolean flag = loadedUrls.contains(s);
				if (!flag) {
					FadeInBitmapDisplayer.animate(imageview, 500);
					loadedUrls.add(s);
				} else {
					imageview.setImageBitmap(bitmap);
				}
			}
		}

	}

	/**
	 * Taken from MyApp.logic at construction. getView and LikeTask both use it.
	 */
	public LocalDataStore logic;

	/**
	 * Holds the views found once per inflated row and is reused through the view tag.
	 */
	static class ShopViewHolder {
		TextView nameView;
		TextView addressView;
		TextView descView;
		ImageView scoreImage;
		ImageView shopImage;
		ImageView goImage;

	}
}
