/*
 * Shows product records as list rows, each with a description, sales count, price and image, and
 * attaches three click listeners to each row. addItems appends records and refreshes the list.
 * Images load through the shared ImageLoader, and ClassImageListener resizes each view to its
 * bitmap's aspect ratio. FavoriteThread saves the favorite outcome in the shared status field,
 * then messages MessageHandler, which shows the matching toast on its own thread.
 */
package com.solmeria.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pelvarex.R;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.logic.AppPrefs;
import com.solmeria.logic.LocalDataStore;
import com.solmeria.model.ExtendedRecord;
import com.solmeria.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

// 商品列表适配器
public class ClassProductAdapter extends BaseAdapter {

	public ClassProductAdapter(Context appContext, List list,
			LocalDataStore logic) {
		this.appContext = appContext;
		// itemHeight is static, so each new adapter overwrites it for all adapters and for
		// ClassImageListener, which reads it when images finish loading.
		ClassProductAdapter.itemHeight = ImageUrlUtils
				.getActivityWidth(this.appContext);
		this.items = new ArrayList();
		this.inflater = LayoutInflater.from(this.appContext);
		this.logic = logic;
		// The loading, empty-URI and failure cases all show the same stub. RGB_565 stores two
		// bytes per pixel, and IN_SAMPLE_INT downsamples by integer factors.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_stub)
				.showImageOnFail(R.drawable.ic_stub).cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

		this.imageLoader = ImageLoader.getInstance();
	}

	// 初始化参数
	List items = new ArrayList();
	/**
	 * FavoriteThread writes this and MessageHandler reads it; only "ok" and "error" produce a
	 * toast.
	 */
	String status = "";
	public HashMap userInfo;
	/**
	 * Starts empty and is replaced only when preferences hold a usable "userid", so a missing id
	 * keeps the previous value.
	 */
	public String userId = "";

	ImageView favoriteButton;
	FavoriteThread favoriteThread;
	MessageHandler messageHandler;
	static int itemHeight = 0;
	DisplayImageOptions displayOptions;
	ImageLoader imageLoader;
	private ImageLoadingListener imageListener = new ClassImageListener();
	private EmptyHolder holder = null;
	private LayoutInflater inflater;
	Context appContext;

	LocalDataStore logic;

	/**
	 * 得到数据
	 * **/
	public void addItems(List list) {
		// Appends rather than replaces; any element that is not an ExtendedRecord throws
		// ClassCastException before the refresh.
		for (int i = 0; i < list.size(); i++) {
			items.add((ExtendedRecord) list.get(i));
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

	public View getView(int position, View convertView, ViewGroup parent) {

		final ExtendedRecord item = (ExtendedRecord) getItem(position);

		// A fresh row is inflated on every call, so each row gets its own new listeners.
		convertView = inflater.inflate(R.layout.classproductitem, null);

		ImageView class_img = (ImageView) convertView
				.findViewById(R.id.class_img);
		TextView class_desc = (TextView) convertView
				.findViewById(R.id.class_desc);
		// Starting height is the item height minus 14dp; ClassImageListener replaces it with an
		// aspect-ratio height once the bitmap loads.
		class_img.getLayoutParams().height = ClassProductAdapter.itemHeight
				- DensityUtils.dpToPx(this.appContext, 14.0F);

		favoriteButton = (ImageView) convertView
				.findViewById(R.id.btn_sc);
		TextView txtxq = (TextView) convertView.findViewById(R.id.txtxq);
		TextView txtsale = (TextView) convertView
				.findViewById(R.id.txt_salecount);
		TextView txtprice = (TextView) convertView
				.findViewById(R.id.txt_price);
		class_desc.setText(item.getSlot6());
		txtsale.setText(item.getSlot16());
		txtprice.setText("￥" + item.getSlot8());

		// URLs containing neither marker load as given; a URL containing either marker is first
		// rewritten by ImageUrlUtils.getSquareImageUrl.
		if (item.getSlot7().indexOf("taobao") == -1 && item.getSlot7().indexOf("alicdn") == -1) {
			imageLoader.displayImage(item.getSlot7(), class_img, displayOptions,
					imageListener);
		} else {
			imageLoader.displayImage(ImageUrlUtils.getSquareImageUrl(item.getSlot7(),
					appContext), class_img, displayOptions, imageListener);
		}
		// 商品详细
		class_img.setOnClickListener(new ClassItemClickListener(this, item));

		txtxq.setOnClickListener(new ClassTitleClickListener(this, item));

		favoriteButton.setOnClickListener(new FavoriteClickListener(this, item));

		return convertView;
	}

	static class EmptyHolder {
	}

	// 收藏事件
	class FavoriteThread extends Thread {
		String productId;

		public void run() {
			try {
				if (ClassProductAdapter.this.logic != null) {
					// Only results 1 and 2 change status; any other result, or a null logic,
					// leaves status as it was when the message below is sent.
					switch (ClassProductAdapter.this.logic
							.addLikeProductIfAbsent(
									ClassProductAdapter.this.appContext, productId)) {
					case 1:
						ClassProductAdapter.this.status = "error";
						break;
					case 2:
						ClassProductAdapter.this.status = "ok";
						ClassProductAdapter.this.userInfo = AppPrefs
								.getUserId(ClassProductAdapter.this.appContext);
						if (ClassProductAdapter.this.userInfo.get("userid") == null
								|| "" == ClassProductAdapter.this.userInfo
										.get("userid")) {

						} else {
							ClassProductAdapter.this.userId = (String) ClassProductAdapter.this.userInfo
									.get("userid");
						}
						// Runs only on result 2, with userId still empty if no id was ever stored.
						ApiResponseParser.getResultCode(
								ClassProductAdapter.this.userId, "4", "0",
								productId,
								ClassProductAdapter.this.appContext);
						break;
					default:
						break;
					}

				}
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
			// Sent after the work whatever the outcome, so that the toast is shown on the
			// handler's thread rather than on this background thread.
			Message message = messageHandler.obtainMessage();
			messageHandler.sendMessage(message);
		}
	};

	/**
	 * The no-argument Handler constructor binds to the creating thread's looper, so this must be
	 * built on the UI thread for Toast to show.
	 */
	class MessageHandler extends Handler {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			if (status.equals("ok")) {
				Toast.makeText(ClassProductAdapter.this.appContext, "成功收藏!",
						Toast.LENGTH_SHORT).show();
			} else if (status.equals("error")) {
				Toast.makeText(ClassProductAdapter.this.appContext, "已经收藏过了!",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	// fades an image in the first time its URL is shown and sizes the view to the bitmap's aspect ratio
	private static class ClassImageListener extends SimpleImageLoadingListener {

		/**
		 * Static, so every listener instance shares the fade-in history; it gains one entry per
		 * distinct URL.
		 */
		static final List shownUrls = Collections
				.synchronizedList(new LinkedList());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				new BitmapDrawable(null, loadedImage);
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !shownUrls.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					shownUrls.add(imageUri);
				}
				// Target width is the item height minus 5dp, scaled by height over width, with
				// integer division last. For example, with itemHeight 720 and 5dp as 10 px, a
				// 400×600 bitmap gives 710*600/400 = 1065.
				int h = (ClassProductAdapter.itemHeight - DensityUtils.dpToPx(
						imageView.getContext(), 5.0F))
						* loadedImage.getHeight() / loadedImage.getWidth();
				imageView.getLayoutParams().height = h;
				imageView.setImageBitmap(loadedImage);
			}
		}
	}
}
