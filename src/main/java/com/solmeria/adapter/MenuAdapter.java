/*
 * Lists MenuItem rows, each a name beside a rounded image fetched through the global ImageLoader.
 * The adapter builds its own display options, with one placeholder drawable for loading, empty and
 * failed URLs. Every load goes through ImageLoadListener, whose static record of seen URLs decides
 * whether a finished image fades in or appears at once.
 */
package com.solmeria.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvarex.R;
import com.solmeria.customerControl.RoundedImageView;
import com.solmeria.model.MenuItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MenuAdapter extends BaseAdapter {
    private List items;
    private LayoutInflater inflater;
    private Context context;
    DisplayImageOptions displayOptions;
	ImageLoader  imageLoader;
    private ImageLoadingListener imageListener = new ImageLoadListener();

    @Override
    public Object getItem(int i) {
        return this.getItemAt(i);
    }

    public MenuAdapter(Context c) {
        super();
        this.context=c;
        // Starts with an empty list so getCount works before setItems is called.
        this.items = new ArrayList();
        this.inflater = LayoutInflater.from(context);
        // RGB_565 stores two bytes per pixel instead of four, and IN_SAMPLE_INT down-samples by a
        // whole-number factor; both cut bitmap memory. Results are cached in memory and on disk.
        this.displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.mmls_listm)
		.showImageForEmptyUri(R.drawable.mmls_listm)
		.showImageOnFail(R.drawable.mmls_listm)
		.cacheInMemory()
		.cacheOnDisc()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.build();
        this.imageLoader=ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public MenuItem getItemAt(int position) {
        return (MenuItem) items.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Accepts any list with no check, so passing an empty list clears the menu.
     */
    public void setItems(List list) {
        this.items = list;
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MenuItem item = getItemAt(position);

        View view = inflater.inflate(R.layout.menuitem, null);
        
        RoundedImageView iv=(RoundedImageView)view.findViewById(R.id.img_menu);
        
        ((TextView) view.findViewById(R.id.txt_menu)).setText(item.getName());
        
        imageLoader.displayImage(item.getImageUrl(),iv,displayOptions,imageListener);
        return view;
    }
    // fades an image in only the first time its URL is shown
    private static  class  ImageLoadListener extends SimpleImageLoadingListener {
        /**
         * Static and synchronized, so every MenuAdapter shares one record of URLs. Nothing shown
         * ever removes an entry, and contains scans the whole list.
         */
        static final List loadedUrls = Collections.synchronizedList(new LinkedList());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
            if (loadedBitmap != null) {
                // The cast needs the load target to be a RoundedImageView, which holds for the
                // views getView passes in.
                RoundedImageView imageView = (RoundedImageView) view;
                // Example: the first completed load of a URL fades the view in over 500 ms and
                // records the URL. Any later completion for that URL just sets the bitmap, with no
                // animation.
                boolean firstDisplay = !loadedUrls.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUrls.add(imageUri);
                } else {
                    imageView.setImageBitmap(loadedBitmap);
                }
            }
        }
    }
}
