/*
 * Adapter that turns PaymentRecord items into image-card rows: the card number and payment method
 * as text, the cvv value parsed and re-formatted as a time, and getAmountPaid as the image URL.
 * Items arrive through setItems, and getView inflates a new row for each position. Images load
 * asynchronously through the loader and options held by newMainTab.instance. Each finished bitmap
 * goes to one shared FadeInImageListener, which fades the view in the first time it sees a URI and
 * resizes the view's height to the bitmap's shape.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pelvarex.R;
import com.pelvarex.newMainTab;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.model.PaymentRecord;
import com.solmeria.utils.DensityUtils;
import com.solmeria.utils.TimeFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * List adapter that inflates newxmitem rows from PaymentRecord items and loads each row's image
 * through the loader held by newMainTab.instance.
 */
public class XMListAdapter extends BaseAdapter {

    /**
     * Raw list that starts empty, so getCount is 0 until setItems accepts a non-empty list.
     */
    private List items = new ArrayList();
    private LayoutInflater inflater;
    Context context;
    /**
     * Read once at construction; both the provisional height in getView and the final height in
     * the listener are derived from it.
     */
    int	screenWidth = 0;
    String userId="0";
    public String sourceId="0";

    private TopicHolder holder = null;
    ImageLoader imageLoader;
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener;
    DisplayImageOptions imageOptions;

    public XMListAdapter(Context context,String userId) {
        this.context = context;
        this.userId=userId;

        //获得当前窗口宽度
        screenWidth = ImageUrlUtils.getActivityWidth(context);

        inflater = LayoutInflater.from(context);
        // newMainTab.instance must already exist when this adapter is built, or these reads throw
        // a NullPointerException.
        this.imageOptions = newMainTab.instance.displayOptions;
        this.imageLoader = newMainTab.instance.imageLoader;
        // One listener instance serves every row, so its record of faded URIs is shared by all
        // rows of this adapter.
        this.imageListener = new FadeInImageListener();
    }


    /**
     * Null or empty input is ignored and the previous items stay shown, so this cannot clear the
     * list. The given list is held by reference, not copied.
     */
    public void setItems(List result) {
        if (result != null && result.size() > 0)
        {
            this.items = result;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Counts whatever list setItems last accepted, including later changes the caller makes
        // through its own reference.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an id names a place in the list rather than a particular
        // record.
        return position;
    }

    static class TopicHolder {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The cast assumes every element is a PaymentRecord; any other type throws
        // ClassCastException here.
        PaymentRecord item = (PaymentRecord) getItem(position);

        // A new row is inflated on every call and convertView is never reused, so nothing from an
        // earlier row carries over.
        convertView = inflater.inflate(R.layout.newxmitem, null);
        ImageView thumbImageView = (ImageView) convertView.findViewById(R.id.img_topic);
        TextView desc2 = (TextView) convertView.findViewById(R.id.txt2_topic);

        desc2.setText(item.getCardNumber());
        TextView desc=(TextView) convertView.findViewById(R.id.txt_content);
        desc.setText(item.getPaymentMethod());

        TextView time = (TextView) convertView.findViewById(R.id.txt_time);
        // If parsing or formatting fails, the stack trace is printed and the time view keeps its
        // layout text.
        try {
            time.setText(TimeFormatter.formatTime(TimeFormatter.parseTime(item.getCvv())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Provisional height until the bitmap arrives, using integer math. Example: a 1080 px
        // screen at density 3 gives 540 - 60 = 480 px.
        int	imgwidth=screenWidth *1/2- DensityUtils.dipToPx(context, 20);
        thumbImageView.getLayoutParams().height =imgwidth;
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // A new TopicClickListener per row binds the tap to this row's record.
        thumbImageView.setOnClickListener(new TopicClickListener(this, item));

        // getAmountPaid() must not be null. URLs containing either substring go through
        // getMediumImageUrl first; all others load unchanged.
        if(item.getAmountPaid().indexOf("taobao")!=-1||item.getAmountPaid().indexOf("alicdn")!=-1)
        {
            this.imageLoader.displayImage(ImageUrlUtils.getMediumImageUrl(item.getAmountPaid(),context), thumbImageView, this.imageOptions, this.imageListener);
        }else{
            this.imageLoader.displayImage(item.getAmountPaid(), thumbImageView, this.imageOptions, this.imageListener);
        }

        return convertView;
    }

    private class FadeInImageListener extends SimpleImageLoadingListener {

        /**
         * Per-adapter record of URIs already passed to b.a. contains and add are separate calls,
         * so two callbacks for one URI can both see it as new.
         */
        final List fadedUrls = Collections.synchronizedList(new LinkedList());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            // A null bitmap leaves the view as getView set it, with the provisional height.
            if (loadedImage != null) {

                Bitmap bitmap = loadedImage;
                Drawable drawable = new BitmapDrawable(null, bitmap);
                ImageView imageView = (ImageView) view;

                boolean firstDisplay = !this.fadedUrls.contains(imageUri);
                if (firstDisplay) {
                    // Fades the view in over 500 ms.
                    com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
                    this.fadedUrls.add(imageUri);
                }

                if (bitmap != null) {
                    // Scales the height to the bitmap's aspect ratio across the full width minus
                    // 20dp. Example: a 1080 px screen at density 3 with a 500x750 bitmap gives
                    // (1080-60)*750/500 = 1530 px. Multiplying before dividing keeps precision in
                    // integer math.
                    int imgheight=((screenWidth-DensityUtils.dipToPx(context, 20))*bitmap.getHeight()/bitmap.getWidth());

                    imageView.getLayoutParams().height =imgheight;
                    // The FIT_XY scale type set in getView stretches the bitmap to the width and
                    // the new height.
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

}
