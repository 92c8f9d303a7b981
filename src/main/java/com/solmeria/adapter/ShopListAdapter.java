/*
 * Lists shops as rows with an image, a name, an address and a star graphic picked from the shop's
 * level string. setItems copies the given shops into the adapter's own list and redraws. getView
 * inflates a new row each time and loads a square-sized image URL with stub placeholders and
 * caching. It also hooks the row's go-arrow to a ShopClickListener that takes its context from
 * this adapter. Construction reads MainActivity.instance, so that instance must exist first.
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
import com.pelvarex.MainActivity;
import com.pelvarex.R;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.logic.LocalDataStore;
import com.solmeria.model.ShopItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ShopListAdapter extends BaseAdapter
{
	private List<ShopItem> items = new ArrayList<ShopItem>();
	String tag = "";
	Context context;
	LocalDataStore logic;
	int screenWidth = 0;
	public String label = "";
	DisplayImageOptions  options;
    ImageLoader imageLoader;
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener = new ShopImageListener();
	private LayoutInflater inflater;
	public ShopListAdapter(Context context,List<ShopItem> shops) {
		this.context = context;
		screenWidth = ImageUrlUtils.getActivityWidth(context);
		this.inflater = LayoutInflater.from(context);
		// Throws NullPointerException if MainActivity.instance has not been set.
		logic = MainActivity.instance.appData;
		
		// The stub drawable stands in while loading, for empty URLs and on failure; RGB_565 uses
		// two bytes per pixel instead of four, and IN_SAMPLE_INT decodes at an integer subsampling
		// factor.
		options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_stub)
			.showImageForEmptyUri(R.drawable.ic_stub)
			.showImageOnFail(R.drawable.ic_stub)
			.cacheInMemory().cacheOnDisc()
			.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).build();
		imageLoader = ImageLoader.getInstance();
	}

    /**
     * Copying rather than keeping the argument means later changes to the caller's list do not
     * reach the adapter until setItems runs again; a null list throws after the old items have
     * already been cleared.
     */
    public void setItems(List<ShopItem> items) 
    {
		clearItems();
		for(int i = 0;i < items.size();i++)
		{
			this.items.add(items.get(i));
		}	
		notifyDataSetChanged();
    }
    
    /**
     * Does not notify, so a caller using it alone must call notifyDataSetChanged itself.
     */
    public void clearItems() 
    {
    	this.items.clear();
    }
 
	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int index) {
		return this.items.get(index);
	}

	public long getItemId(int index) {
		return index;
	}
    private static class ShopImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
    {

        /**
         * Separate from the lists in the other adapters' listener classes, so the same URL can
         * fade in once for each adapter type.
         */
        static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;

                // fade in only the first time an image URL is shown
                boolean firstDisplay = !loadedUrls.contains(imageUri);
                if (firstDisplay) {
                    com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUrls.add(imageUri);
                } else {
                    // Later loads of a URL show the bitmap at once, without animation.
                    imageView.setImageBitmap(loadedImage);
                }
            }
        }
    }


	public View getView(int position, View convertView, ViewGroup parent) {
		final ShopItem shopItem = (ShopItem) getItem(position);
		// convertView is ignored and a row is inflated every time, so no view or listener from
		// another shop carries over, at the cost of one inflation per bound row.
		convertView = inflater.inflate(R.layout.shopitem, null);
		ImageView img_shop = (ImageView) convertView.findViewById(R.id.img_shop);
		TextView tv_shopname = (TextView) convertView.findViewById(R.id.tv_shopname);
		TextView tv_address = (TextView) convertView.findViewById(R.id.tv_address);
		ImageView img_star = (ImageView) convertView.findViewById(R.id.img_star);
		ImageView img_go = (ImageView) convertView.findViewById(R.id.img_go);
		
		tv_shopname.setText(shopItem.getName());
		tv_address.setText(shopItem.getAddress());
		img_star.setImageResource(getStarResource(shopItem.getLevel()));
		// The URL goes through ImageUrlUtils.getSquareImageUrl before loading.
		imageLoader.displayImage(ImageUrlUtils.getSquareImageUrl(shopItem.getImageUrl(),context), img_shop, options, listener);
		
		img_go.setOnClickListener(new ShopClickListener(this, shopItem));
		
		return convertView;

	}
	
	/**
	 * Maps level "1" to "20" onto drawables a to t, so "7" gives g; any other string, such as "0",
	 * "21" or " 3", falls back to a, and a null level throws at the first equals.
	 */
	public int getStarResource(String lev)
	{
		int res_id = R.drawable.a;
		if(lev.equals("1"))
		{
			res_id = R.drawable.a;
		}else if(lev.equals("2"))
		{
			res_id = R.drawable.b;
		}else if(lev.equals("3"))
		{
			res_id = R.drawable.c;
		}else if(lev.equals("4"))
		{
			res_id = R.drawable.d;
		}else if(lev.equals("5"))
		{
			res_id = R.drawable.e;
		}else if(lev.equals("6"))
		{
			res_id = R.drawable.f;
		}else if(lev.equals("7"))
		{
			res_id = R.drawable.g;
		}else if(lev.equals("8"))
		{
			res_id = R.drawable.h;
		}else if(lev.equals("9"))
		{
			res_id = R.drawable.i;
		}else if(lev.equals("10"))
		{
			res_id = R.drawable.j;
		}else if(lev.equals("11"))
		{
			res_id = R.drawable.k;
		}else if(lev.equals("12"))
		{
			res_id = R.drawable.l;
		}else if(lev.equals("13"))
		{
			res_id = R.drawable.m;
		}else if(lev.equals("14"))
		{
			res_id = R.drawable.n;
		}else if(lev.equals("15"))
		{
			res_id = R.drawable.o;
		}else if(lev.equals("16"))
		{
			res_id = R.drawable.p;
		}else if(lev.equals("17"))
		{
			res_id = R.drawable.q;
		}else if(lev.equals("18"))
		{
			res_id = R.drawable.r;
		}else if(lev.equals("19"))
		{
			res_id = R.drawable.s;
		}else if(lev.equals("20"))
		{
			res_id = R.drawable.t;
		}
		return res_id;
	}
}
