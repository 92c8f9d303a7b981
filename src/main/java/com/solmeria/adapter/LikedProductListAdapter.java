/*
 * Binds a list of liked products, each a ProductItem, to rows of a SwipeListView. setItems swaps
 * in the backing list, and getView builds each row with name, price and discount text. getView
 * also loads the thumbnail through ImageLoader with a shared ProductImageListener and attaches
 * LikedProductListImageClickListener to the picture and ProductDeleteListener to the delete
 * button. Those listeners read the adapter's package-visible fields (items, context, logic,
 * listView, userId, version) directly. Deletions change items in place.
 */
package com.solmeria.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvarex.R;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.logic.LocalDataStore;
import com.solmeria.model.ProductItem;
import com.solmeria.utils.DensityUtils;
import com.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class LikedProductListAdapter extends BaseAdapter {
    /** 上下文 */
    Context context;
    
    /** 列表数据 */
    List items = new ArrayList();
    
    /** 屏幕宽度 */
    int screenWidth = 0;
    
    /** view holder */
    private ViewHolder holder = null;
    
    /** 用户id */
    public String userId = "0";
    
    /** version */
    public String version = "";
    
    /** logic */
    public LocalDataStore logic;
    
    /** listView */
    SwipeListView listView;
    /**
     * 构造函数 传递上下文，数据
     * 
     * @param context 上下文
     */
    public LikedProductListAdapter(Context context, LocalDataStore logic, String userId,
            String version, SwipeListView listView) {
        // context is per adapter; the click listener reads its own adapter's. It must be an
        // Activity, because the click listener casts it to one.
        this.context = context;
        this.listView = listView;
        this.version = version;
        this.userId = userId;
        this.logic = logic;
        // 屏幕宽度
        screenWidth = ImageUrlUtils.getActivityWidth(context);
        
        // The inflater and image listener are made once per adapter and reused by every getView
        // call, so all rows of this adapter share one ProductImageListener.
        inflater = LayoutInflater.from(context);
        imageListener = new ProductImageListener();
    }
    
    /** 数据填充器 */
    private LayoutInflater inflater;
    
    /** 图片加载监听 */
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener;
    
    /**
     * 填充数据
     * 
     * @param listData 数据
     */
    public void setItems(List listData) {
        // A null or empty list is ignored and the previous items stay shown, so this method cannot
        // clear the list; a non-empty list is kept by reference, so later removals change the
        // caller's list too.
        if (listData != null && listData.size() > 0) {
            this.items = listData;
            notifyDataSetChanged();
        }
    }
    
    /**
     * 移除某一项
     * 
     * @param position 位置
     */
    public void removeItem(int position) {
    	// Positions at or past the end are ignored; a negative position still reaches List.remove,
    	// which throws IndexOutOfBoundsException.
    	if(position < items.size()){
    		items.remove(position);
    		notifyDataSetChanged();
    	}
    }
    
    public int getCount() {
        return items.size();
    }
    
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // The id is just the row index, so ids shift when an earlier row is removed.
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProductItem item = (ProductItem) getItem(position);
        // A new row is inflated on every call and convertView is never reused, so each row gets
        // fresh views and listeners bound to its current position.
        convertView = inflater.inflate(R.layout.scprod_item, null);
        TextView nameText = (TextView) convertView.findViewById(R.id.name_prods);
        TextView pricText = (TextView) convertView.findViewById(R.id.pric_prods);
        TextView zhekouText = (TextView) convertView.findViewById(R.id.zhekou_prods);
        ImageView img = (ImageView) convertView.findViewById(R.id.img_prods);
        ImageView goimg = (ImageView) convertView.findViewById(R.id.goimg_prods);
        Button delbtn = (Button) convertView.findViewById(R.id.recent_del_btn);
        
        nameText.setText(item.getName());
        pricText.setText("￥" + item.getPrice());
        zhekouText.setText(item.getDiscount());
        img.setOnClickListener(new LikedProductListImageClickListener(this, item));
        String imgString = item.getImageUrl();
        // URLs containing neither marker string load as given; URLs containing either one are
        // first passed through ImageUrlUtils.getSmallAvatarUrl with the context.
        if (imgString.indexOf("taobao") == -1 && imgString.indexOf("alicdn") == -1) {
            ImageLoader
                    .getInstance()
                    .displayImage(imgString, img, imageListener);
        }
        else {
            ImageLoader
                    .getInstance()
                    .displayImage(ImageUrlUtils.getSmallAvatarUrl(imgString, context), img,
                       imageListener);
            
        }
        
        // ProductDeleteListener removes the position captured here; the rows are rebuilt after
        // notifyDataSetChanged, binding the listeners to the new positions.
        delbtn.setOnClickListener(new ProductDeleteListener(this, position, item));
        
        return convertView;
    }
    
    /** ViewHolder */
    static class ViewHolder {
        
    }
    
    private static class ProductImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
        
        /**
         * Static, so one record of already-shown URIs is shared by every adapter instance for the
         * life of the process; the synchronized wrapper guards each single call.
         */
        static final List displayedImages = Collections.synchronizedList(new LinkedList());
        
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                Drawable imageDrawable = new BitmapDrawable(null, loadedImage);
                ImageView imageView = (ImageView) view;
                // Only the first completed load of a URI fades in over 500 ms; later loads of the
                // same URI, in any row, appear without the animation.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
                
                // The width is fixed at 80 dp in pixels, and the height keeps the bitmap's ratio,
                // with the multiply done before the integer divide. For example, if dip2px gives
                // 160 and the bitmap is 400x300, the height is 300*160/400 = 120.
                int margin10 = DensityUtils.dip2px(imageView.getContext(), 80.0F);
                int width = margin10;
                int height = loadedImage.getHeight() * width / loadedImage.getWidth();
                imageView.getLayoutParams().height = height;
                imageView.getLayoutParams().width = width;
                
                imageView.setImageBitmap(loadedImage);
            }
        }
        
    }
    
    
}
