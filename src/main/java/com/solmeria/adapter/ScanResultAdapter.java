/*
 * Lists scanned-product results as rows showing the name, a struck-through old price, the current
 * price and an image loaded with Universal Image Loader. The caller's list is used directly, and
 * addItems appends ProductCodeInfo.ProductItemInfo entries to it before refreshing. getView
 * recycles rows through a ScanProductHolder tag. Every image load reports to one
 * ProductImageFadeListener, which fades an image in the first time its URL completes and sets it
 * plainly afterwards.
 */
package com.solmeria.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pelvarex.R;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.model.ProductCodeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ScanResultAdapter extends BaseAdapter {

    private List items = new ArrayList();
    private LayoutInflater inflater;
    private Context context;
    /**
     * These fields are static, so each new instance overwrites the same width and SDK version for
     * all instances.
     */
    static int	screenWidth=0;
    static int sdkVersion;
    public String sourceTag = "";

    String userId="";
    private ScanProductHolder holder = null;
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new ProductImageFadeListener();

    public ScanResultAdapter(Context context, final List items, final String sourceTag,String userId) {
        this.context = context;

        //获得当前窗口宽度
        screenWidth = ImageUrlUtils.getActivityWidth(context);
        sdkVersion = Build.VERSION.SDK_INT;//获得系统SDK版本
        // The list is kept by reference, so addItems also changes the caller's list. It must be
        // mutable, because add on a fixed-size list throws UnsupportedOperationException.
        this.items = items;
        this.sourceTag = sourceTag;
        this.userId=userId;
        inflater = LayoutInflater.from(context);
    }

    public void addItems(final List result) {
        for(int i=0;i<result.size();i++)
        {
            // Each element must be a ProductItemInfo. A wrong type throws ClassCastException
            // partway through, leaving the earlier elements added and the list unrefreshed.
            this.items.add((ProductCodeInfo.ProductItemInfo)result.get(i));
        }
        this.notifyDataSetChanged();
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
        ProductCodeInfo.ProductItemInfo item = (ProductCodeInfo.ProductItemInfo) getItem(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.zxing_proditem, null);
            holder = new ScanProductHolder();
            holder.descView = (TextView) convertView.findViewById(R.id.txt_desc);
            holder.imageView = (ImageView) convertView.findViewById(R.id.img_prod);
            holder.oldPriceView=(TextView) convertView.findViewById(R.id.txt_oldprice);
            holder.oldPriceView.getPaint().setAntiAlias(true);
            // The strike-through flag is set only when the row is inflated. Recycled rows keep it
            // because the same TextView is reused.
            holder.oldPriceView.getPaint().setFlags( Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.priceView=(TextView) convertView.findViewById(R.id.txt_price);

            convertView.setTag(holder);
        } else {
            holder = (ScanProductHolder) convertView.getTag();
        }

        holder.descView.setText(item.getName());
        // The old price gets a label and a currency suffix, so an old price of 12.5 shows as
        // 原价:12.5元. The current price is shown bare.
        holder.oldPriceView.setText("原价:"+item.getOldPrice()+"元");
        holder.priceView.setText(item.getPrice());

        // URLs that contain either host substring pass through ImageUrlUtils.ensureImageSizeSuffix
        // first. All other URLs load unchanged. A null image URL throws NullPointerException here.
        if(item.getImageUrl().indexOf("taobao")!=-1||item.getImageUrl().indexOf("alicdn")!=-1)
        {
            ImageLoader.getInstance().displayImage(ImageUrlUtils.ensureImageSizeSuffix(item.getImageUrl(),context), holder.imageView, this.imageListener);
        }else{
            ImageLoader.getInstance().displayImage(item.getImageUrl(), holder.imageView, this.imageListener);
        }

        return convertView;
    }

    private static class ProductImageFadeListener extends SimpleImageLoadingListener {

        /**
         * This list is static, so the record of displayed URLs is shared by every listener of this
         * class for the life of the process. It only grows, and contains scans it linearly.
         */
        static final List displayedUrls = Collections.synchronizedList(new LinkedList());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap leaves the view as the loader left it.
            if (loadedImage != null) {

                Bitmap bitmap = loadedImage;
                Drawable drawable = new BitmapDrawable(null, bitmap);
                ImageView imageView = (ImageView) view;

                // A URL fades in only on its first completion. Later completions, such as a row
                // scrolled back into view, set the bitmap directly.
                boolean firstDisplay = !displayedUrls.contains(imageUri);
                if (firstDisplay) {
                    com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedUrls.add(imageUri);
                } else {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    static class ScanProductHolder{
        ImageView imageView;
        TextView descView;
        TextView oldPriceView;
        TextView priceView;
    }

}
