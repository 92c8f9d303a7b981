/*
 * Backs a second product list in the same way as ClassProductAdapter, but with instance fields.
 * addItems appends ExtendedRecord rows, and getView inflates a fresh likeproductitem row per call.
 * Each row gets its description, sales and price, its image, and image and title listeners that
 * open the detail screen with tag like. There is no favourite button, so no worker thread or
 * handler is involved.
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
import com.pelvarex.R;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.logic.LocalDataStore;
import com.solmeria.model.ExtendedRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

//商品列表适配器
public class LikeProductAdapter extends BaseAdapter{
	
	/**
	 * The list argument is never read; rows arrive only through addItems. itemWidth comes from
	 * getActivityWidth and sets each image's minimum height.
	 */
	public LikeProductAdapter(Context appContext,List list,LocalDataStore logic){
		this.context = appContext;
		this.itemWidth = ImageUrlUtils.getActivityWidth(context);
		this.inflater =  LayoutInflater.from(context);
		this.logic = logic;
		this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_stub).showImageOnFail(R.drawable.ic_stub)
			    .cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		
		this.imageLoader = ImageLoader.getInstance();
	}
	//初始化参数
	List items = new ArrayList();
	public String status = "";
	int itemWidth = 0;
	DisplayImageOptions displayOptions;
	ImageLoader imageLoader;
	private ImageLoadingListener imageListener = new LikeImageListener();
	Context context;
	private LayoutInflater inflater;
	LocalDataStore logic;
	
	/**
	 * 得到数据
	 * **/
	public void addItems(List list) {
		// Elements are cast to ExtendedRecord; a wrong type throws ClassCastException, with
		// earlier elements already added and no notification sent.
		for(int i=0; i < list.size(); i++){
			items.add((ExtendedRecord)list.get(i));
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
		ExtendedRecord item = (ExtendedRecord)getItem(position);
            convertView = inflater.inflate(R.layout.likeproductitem, null);
        
        ImageView class_img = (ImageView) convertView.findViewById(R.id.class_img);
		TextView class_desc = (TextView) convertView.findViewById(R.id.class_desc);
		
		// Example: an itemWidth of 540 gives a minimum height of 538 pixels, and the listener does
		// not resize the view afterwards.
		class_img.setMinimumHeight(itemWidth-2);
		TextView txtxq = (TextView)convertView.findViewById(R.id.txtxq);
		TextView txtsale = (TextView)convertView.findViewById(R.id.txt_salecount);
		TextView txtprice = (TextView)convertView.findViewById(R.id.txt_price);
		class_desc.setText(item.getSlot6());
		txtsale.setText(item.getSlot16());
		txtprice.setText("￥"+item.getSlot8());
		// Only one host substring is checked here, unlike ClassProductAdapter, which checks two; a
		// matching URL is rewritten by getSquareImageUrl and any other URL loads unchanged.
		if(item.getSlot7().indexOf("taobao") != -1){
			imageLoader.displayImage(ImageUrlUtils.getSquareImageUrl(item.getSlot7(),context), class_img, displayOptions, imageListener);
		}else{
			imageLoader.displayImage(item.getSlot7(), class_img, displayOptions, imageListener);
		}
        
		class_img.setOnClickListener(new LikeItemClickListener(this, item));
		
		txtxq.setOnClickListener(new LikeTitleClickListener(this, item));

        return convertView;
    }
	
	// fades an image in only the first time its URL is shown
	private static class LikeImageListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, shared by every instance, and entries are never removed.
		 */
		static final List shownUrls = Collections.synchronizedList(new LinkedList());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage){
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// On a URL's first completion only the fade animation runs; later completions set
				// the bitmap directly without animating.
				boolean firstDisplay = !shownUrls.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					shownUrls.add(imageUri);
				}else{
					imageView.setImageBitmap(loadedImage);
				}
			}
		}
	}

}
