/*
 * Shows a product list in which row 0 can be a randomly chosen topic ad, and lets users open
 * products or add them to favourites. setData installs the products and, when ads exist, inserts
 * an empty placeholder at index 0 so that the ad takes a slot in getCount; getView then builds row
 * 0 from topicAds and every other row from its Product. Favouriting runs FavoriteTask on a
 * background thread, which writes favoriteResult and then messages FavoriteHandler, and the
 * handler shows a toast based on that shared field. Thumbnails load through the shared ImageLoader
 * with FadeInListener.
 */
package com.solmeria.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.pelvarex.taobaoAD;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.logic.AppPrefs;
import com.solmeria.logic.LocalDataStore;
import com.solmeria.model.PartRecord;
import com.solmeria.model.Product;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;

public class ProductListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	Context context;
	private List items = new ArrayList();
	List topicAds =new ArrayList();
	LocalDataStore favoriteService;
	/**
	 * Written by FavoriteTask and read by FavoriteHandler; it holds only the latest result, not
	 * one per request.
	 */
	String favoriteResult ="";
	FavoriteTask favoriteTask;
	FavoriteHandler favoriteHandler;
	
	/**
	 * Reassigned by every getView call, so it refers only to the button of the most recently built
	 * row.
	 */
	ImageView favoriteButton;
	/**
	 * Holds the activity width; product images get a minimum height five pixels below it, so a
	 * width of 720 gives 715.
	 */
	int imageHeight = 0;
	public String userId ="";
	public HashMap userInfo;
	DisplayImageOptions displayOptions;
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener displayListener = new FadeInListener();
	ImageLoader imageLoader;
	public ProductListAdapter(Context c,List list) {
		this.context = c;
		this.imageHeight = ImageUrlUtils.getActivityWidth(c);
		inflater = LayoutInflater.from(c);
		// MainActivity.instance must already be set when this adapter is built.
		this.favoriteService = MainActivity.instance.appData;
		// RGB_565 with in-sample scaling keeps decoded thumbnails smaller in memory; empty or
		// failed URIs show ic_stub.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.ic_stub)
		.showImageOnFail(R.drawable.ic_stub)
		.cacheInMemory()
		.cacheOnDisc()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)							
		.build();
		imageLoader = ImageLoader.getInstance();
		
		
	}
	

	/**
	 * topicAds is replaced on every call, but items only when productList is non-empty; a null or
	 * empty list keeps the old items and skips notifyDataSetChanged.
	 */
	public void setData(List productList,List topicAdList) {
		topicAds = topicAdList;
		if (productList != null && productList.size() > 0) {
			// Removes at most one product: the loop breaks after the first match, so the indices
			// that remove shifts are not checked again.
			for(int i=0;i<productList.size();i++){
				if(""==((Product) productList.get(i)).getImageUrl()&&""==((Product) productList.get(i)).getThumbUrl()){
					productList.remove(i);
					break;
				}
			}
			
			// The adapter keeps and changes the caller's list: both the removal above and the
			// insert below act on that same object.
			items = productList;
			
			if (topicAds != null && topicAds.size() > 0) {
				// A placeholder of type 0 with empty fields; it only reserves index 0, since
				// getView draws the ad there without reading this object.
				Product product = new Product();	
	        	product.setType(0);
	        	product.setLink("");
	        	product.setTitle("");
	        	product.setImageUrl("");
	        	product.setSales("");
	        	product.setDesc("");
	        	product.setThumbUrl("");
	        	product.setProductId("");
	        	product.setSaleCount("");
	        	product.setExtra1("");
	        	product.setExtra2("");
	        	product.setExtra3("");
	        	product.setExtra4("");
	        	product.setExtra5("");
	        	product.setExtra6("");
	        	product.setExtra7("");
	        	product.setExtra8("");
	        	product.setExtra9("");
	        	product.setExtra10("");
	        	product.setExtra11("");
	        	product.setExtra12("");
	        	product.setExtra13("");
	        	product.setPrice("");
	        	try {
	        		items.add(0, product);
	            } catch (Exception e) {
					e.printStackTrace();
	            }
	        	
			}
			notifyDataSetChanged();
		}

	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Records every URI already displayed; static, so it is shared by all instances for the life
	 * of the process. A URI's first display goes through FadeInBitmapDisplayer.animate, and repeats set the
	 * bitmap directly. Null bitmaps are ignored.
	 */
	private static class FadeInListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
		static final List displayedImages = Collections
				.synchronizedList(new LinkedList());

		@Override
		public void onLoadingComplete(final String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				} else {
					imageView.setImageBitmap(loadedImage);
				}
			}
		}
	}

	public View getView(int position, View convertView, final ViewGroup parent) {
		

		
		// Row 0 shows an ad whenever topicAds is non-empty, matching the placeholder that setData
		// inserted; otherwise it is an ordinary product row.
		if(position == 0){

			if (topicAds != null && topicAds.size() > 0) {
				// Each PartRecord is copied into a type-2 Product with its link, title, image,
				// sales, description, thumbnail and id; all other fields are empty strings.
				List<Product> mProducts = new ArrayList<Product>();
		        for (int i = 0; i < topicAds.size(); i++)
		        {
		        	Product product = new Product();	
		        	product.setType(2);
		        	product.setLink(((PartRecord)topicAds.get(i)).getLink());
		        	product.setTitle(((PartRecord)topicAds.get(i)).getTitle());
		        	product.setImageUrl(((PartRecord)topicAds.get(i)).getImageUrl());
		        	product.setSales(((PartRecord)topicAds.get(i)).getSales());
		        	product.setDesc(((PartRecord)topicAds.get(i)).getDesc());
		        	product.setThumbUrl(((PartRecord)topicAds.get(i)).getThumbUrl());
		        	product.setProductId(((PartRecord)topicAds.get(i)).getProductId());
		        	product.setSaleCount("");
		        	product.setExtra1("");
		        	product.setExtra2("");
		        	product.setExtra3("");
		        	product.setExtra4("");
		        	product.setExtra5("");
		        	product.setExtra6("");
		        	product.setExtra7("");
		        	product.setExtra8("");
		        	product.setExtra9("");
		        	product.setExtra10("");
		        	product.setExtra11("");
		        	product.setExtra12("");
		        	product.setExtra13("");
		        	product.setPrice("");
		        	try {
		        		mProducts.add(product);
		            } catch (Exception e) {
						e.printStackTrace();
		            }
		        }
				// A new view is inflated on every call in both branches, so convertView is never
				// reused.
				convertView = inflater.inflate(R.layout.topicitem2, null);
				ImageView topicImage = (ImageView)convertView.findViewById(R.id.img_topicAD);
				// topicAds is non-empty here, so the bound is at least 1; with 3 ads the index is
				// 0, 1 or 2, picked again each time row 0 is drawn, and the click listener gets
				// the same index as the image shown.
				int index = new Random().nextInt(mProducts.size());
				imageLoader.displayImage(
						mProducts.get(index).getImageUrl(),
						topicImage, displayOptions, displayListener);
				topicImage.setOnClickListener(new TopicAdClickListener(this,mProducts,index));
			} else {
				
				final Product product = (Product) getItem(position);
				convertView = inflater.inflate(R.layout.classproductitem, null);
				ImageView img = (ImageView) convertView.findViewById(R.id.class_img);
				TextView description = (TextView) convertView
						.findViewById(R.id.class_desc);
				img.setMinimumHeight(imageHeight - 5);
				favoriteButton = (ImageView) convertView.findViewById(R.id.btn_sc);
				TextView productDetail = (TextView) convertView.findViewById(R.id.txtxq);
				TextView salesText = (TextView) convertView.findViewById(R.id.txt_salecount);
				TextView priceText = (TextView) convertView.findViewById(R.id.txt_price);
				description.setText(product.getDesc());
				salesText.setText(product.getSaleCount());
				// The price text is the yuan sign followed by getPrice(), so an empty price shows
				// only the sign.
				priceText.setText("￥"+product.getPrice());
				// Thumbnails are requested through getSquareImageUrl, and FadeInListener fades
				// each URI in only the first time it is displayed.
				imageLoader.displayImage(
						ImageUrlUtils.getSquareImageUrl(product
								.getThumbUrl(), context), img,
						displayOptions, displayListener);
				
				// Row 0 uses its own listener classes; rows 1 and up use the ProductListRow
				// classes in the branch below.
				productDetail.setOnClickListener(new ProductTitleClickListener(this,product));
				img.setOnClickListener(new ProductListFirstRowImageClickListener(this,product));
				favoriteButton.setOnClickListener(new ProductListFirstRowFavoriteClickListener(this,product));

			}
			return convertView;
		
		}else{
		
			final Product product = (Product) getItem(position);
			convertView = inflater.inflate(R.layout.classproductitem, null);
			ImageView img = (ImageView) convertView.findViewById(R.id.class_img);
			TextView description = (TextView) convertView
					.findViewById(R.id.class_desc);
			
			img.setMinimumHeight(imageHeight - 5);
			favoriteButton = (ImageView) convertView.findViewById(R.id.btn_sc);
			TextView productDetail = (TextView) convertView.findViewById(R.id.txtxq);
			TextView salesText = (TextView) convertView.findViewById(R.id.txt_salecount);
			TextView priceText = (TextView) convertView.findViewById(R.id.txt_price);
			description.setText(product.getDesc());
			salesText.setText(product.getSaleCount());
			priceText.setText("￥"+product.getPrice());
			imageLoader.displayImage(
					ImageUrlUtils.getSquareImageUrl(product
							.getThumbUrl(), context), img, displayOptions, displayListener);
			

			productDetail.setOnClickListener(new ProductListRowTitleClickListener(this,product));
			img.setOnClickListener(new ProductListRowImageClickListener(this,product));
			favoriteButton.setOnClickListener(new ProductListRowFavoriteClickListener(this,product));

		
	
		}
			return convertView;
	}
	/**
	 * Calls addLikeProductIfAbsent off the UI thread. Result 1 means already favourited, and 2 means success
	 * and is reported through ApiResponseParser. Any other code leaves favoriteResult as it was.
	 */
	class FavoriteTask extends Thread {

			String productId;

			/**
			 * favoriteHandler must be assigned before the thread starts, because the closing
			 * message is sent on every path, including after a JSONException or when
			 * favoriteService is null.
			 */
			public void run() {
				try{
				if (favoriteService != null) {
					switch (favoriteService.addLikeProductIfAbsent(context, productId)) {
					case 1:
						favoriteResult = "error";
						
						break;
					case 2:
						
						favoriteResult = "ok";
						// userId is refreshed from preferences only when a userid is stored;
						// otherwise the previous value, initially empty, is sent.
						userInfo = AppPrefs.getUserId(context);
						if (userInfo.get("userid") != null
								&&""!=userInfo.get("userid")) {
							userId = (String) userInfo.get("userid");
						}
						 ApiResponseParser.getResultCode(userId,
								"4", "0", productId, context);						
		
						break;
	
					default:
						break;
					}

				}
				}catch( JSONException e){
					e.printStackTrace();
				}
				// Sent after the switch so that the toast is shown on the handler's thread;
				// favoriteResult is read there and is not carried in the message.
				Message msg = favoriteHandler.obtainMessage();
				favoriteHandler.sendMessage(msg);

			}
	}
	
	
	/**
	 * Any favoriteResult other than ok or error shows nothing; because the field is not reset, a
	 * run that leaves it untouched shows the toast for the previous result.
	 */
	class FavoriteHandler extends Handler{
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if (favoriteResult.equals("ok")) {
				Toast.makeText(context, "成功收藏!", Toast.LENGTH_SHORT).show();
			} else if (favoriteResult.equals("error")) {
				Toast.makeText(context, "已经收藏过了!", Toast.LENGTH_SHORT).show();
			}
			
		}
	}
	/**
	 * Refreshes the userId field from preferences, but passes only the URL and the title to the
	 * taobaoAD activity.
	 */
	void openTaobaoAd(String taobaoUrl,String title){
		userInfo = AppPrefs.getUserId(context);
		if (userInfo.get("userid") != null&&""!=userInfo.get("userid")) {
			userId = (String) userInfo.get("userid");
		}
		Intent intent = new Intent();
		intent.setClass(context, taobaoAD.class);
		intent.putExtra("taobaourl", taobaoUrl);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}
}
