/*
 * Lists order records as rows with a name, a struck-through old price, a price and a square
 * product image sized from the screen width. getView binds each row through a view holder kept as
 * the recycled row's tag. It loads the image through the shared ImageLoader with one listener that
 * fades an image in the first time its URL loads. It also attaches a ProductInfoClickListener that
 * reads context, version and userId from this adapter when the image is tapped. The screen width
 * and SDK level are static, so the most recently constructed adapter's values apply to every
 * instance.
 */
package com.solmeria.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvarex.R;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.model.OrderRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ProductInfoAdapter extends BaseAdapter
{
	private List<OrderRecord> items = new ArrayList<OrderRecord>();
	Context context;
	/**
	 * Static because the static nested listener reads it; each new adapter overwrites it for every
	 * instance, and sdkVersion works the same way.
	 */
	static int screenWidth = 0;
	static int sdkVersion;
	public String userId = "";
	String version = "";
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener = new ProductImageListener();
	private LayoutInflater inflater;
	
	static class ViewHolder{
		TextView title;
		ImageView image;
		TextView oldPrice;
		TextView price;		
	}
	/**
	 * Shared across getView calls and meaningful only during one; after each call it points at the
	 * holder of the row just bound.
	 */
	private ViewHolder holder = null;
	
	public ProductInfoAdapter(Context context,List<OrderRecord> records,String userid,String ver) {
		this.context = context;
		screenWidth = ImageUrlUtils.getActivityWidth(context);
		sdkVersion = Build.VERSION.SDK_INT;
		// Keeps the caller's list itself rather than a copy, so addItems also appends to that
		// caller-owned list.
		items = records;
		this.userId = userid;
		this.version = ver;
		this.inflater = LayoutInflater.from(context);
	}
	

    /**
     * Appends each record in order, then notifies once so the list redraws a single time; a null
     * list throws before anything is added.
     */
    public void addItems(List<OrderRecord> arraylist) 
    {
		for(int i = 0;i < arraylist.size();i++)
		{
			this.items.add(arraylist.get(i));
		}	
		notifyDataSetChanged();
    }
 
	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int index) {
		return this.items.get(index);
	}

	/**
	 * Uses the position as the id, so ids shift when records are inserted ahead of a row.
	 */
	public long getItemId(int index) {
		return index;
	}
    private static class ProductImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
    {

        /**
         * Shared by every listener of this class for as long as the class stays loaded; entries
         * are only added here, and contains scans the whole list.
         */
        static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                new BitmapDrawable(null, loadedImage);
                ImageView imageView = (ImageView) view;
                // fade in only the first time an image URL is shown
                boolean firstDisplay = !loadedUrls.contains(imageUri);
                if (firstDisplay) {
                    com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUrls.add(imageUri);
                } else {
                	int marginw = 0;
                    // Half the screen width in integer math: 1080 gives 540, and 721 gives 360.
                    int width = screenWidth * 1 / 2 + marginw;
        			int h = loadedImage.getHeight() * width / loadedImage.getWidth()  ;
        			imageView.getLayoutParams().width = width;
        			imageView.getLayoutParams().height = width;
        			// Below API level 11 the bitmap is set here directly.
        			if(sdkVersion < 11)
        			{
        				imageView.setImageBitmap(loadedImage);
        			}
                }
            }
        }
    }
	public View getView(int position, View convertView, ViewGroup parent) {
		final OrderRecord productItem = (OrderRecord) getItem(position);
		
		// Only freshly inflated rows look up child views and set sizes and paint flags; recycled
		// rows reuse the holder stored by setTag.
		if(convertView==null)
		{
			convertView = inflater.inflate(R.layout.tc_infoitem, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.name_shop);
			holder.image = (ImageView) convertView.findViewById(R.id.tc_imgs);
			// Square slot of half the screen width: 720 gives 360 by 360.
			holder.image.getLayoutParams().height = screenWidth/2;
			holder.image.getLayoutParams().width = screenWidth/2;
			holder.oldPrice = (TextView) convertView.findViewById(R.id.tc_oldprice);
			// setFlags below replaces every paint flag, so ANTI_ALIAS_FLAG is repeated there;
			// without it this setAntiAlias would be undone.
			holder.oldPrice.getPaint().setAntiAlias(true);
			// struck-through original price
			holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			holder.price = (TextView) convertView.findViewById(R.id.tc_price);
			convertView.setTag(holder);
		}else
		{
			holder = (ViewHolder)convertView.getTag();
		}	
		holder.title.setText(productItem.getDetail().getName());
		holder.oldPrice.setText("原价:" + productItem.getDetail().getOldPrice() + "元");
		holder.price.setText(productItem.getDetail().getPrice() + "元");
		// URLs containing either host substring get ImageUrlUtils.ensureImageSizeSuffix applied,
		// and all others load as given.
		if(productItem.getDetail().getImageUrl().indexOf("taobao")!=-1 || productItem.getDetail().getImageUrl().indexOf("alicdn")!=-1)
		{
			ImageLoader.getInstance().displayImage(ImageUrlUtils.ensureImageSizeSuffix(productItem.getDetail().getImageUrl(), context), holder.image, listener);
		}else
		{
			ImageLoader.getInstance().displayImage(productItem.getDetail().getImageUrl(), holder.image, listener);
		}
		// A new listener on each bind replaces the one left on a recycled row, so a tap always
		// opens the record now shown.
		holder.image.setOnClickListener(new ProductInfoClickListener(this,productItem));
		return convertView;
	}
}
