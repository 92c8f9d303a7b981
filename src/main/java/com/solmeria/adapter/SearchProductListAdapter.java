/*
 * Drives the search result list. Each row shows the name, price, discount, a shipping badge, a
 * fixed-width image and a like icon, and gets three click listeners that read this adapter's
 * package-private fields. setProducts swaps in a new list, and getView binds a row and sets the
 * product's like state from LocalDataStore. The like listener leads to LikeThread and
 * LikeResultRunnable, which post back through handler and report with showToast. A single static
 * CustomToast is reused by all instances.
 */
package com.solmeria.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pelvarex.R;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.base.MyApp;
import com.solmeria.customerControl.CustomToast;
import com.solmeria.logic.LocalDataStore;
import com.solmeria.model.ProductItem;
import com.solmeria.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SearchProductListAdapter extends BaseAdapter {

    private List products  = new ArrayList();
    private LayoutInflater inflater;
    /**
     * Per adapter; the click listeners read their own adapter's, and the static image listener uses
     * the context of the view it loads into. It must be an Activity, since the listeners cast it.
     */
    Context appContext;

    int	screenWidth = 0;
    String userId="0";
    private ProductHolder holder = null;

    public com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener;

    public String selectedTag = "0";
    private static CustomToast toast;
    /**
     * The no-argument Handler binds to the thread that builds the adapter, so that thread needs a
     * Looper. LikeThread posts its UI results through this handler.
     */
    Handler handler = new Handler();
    /**
     * This is taken from MyApp.logic in the constructor. getView asks it for the like state, and
     * LikeThread adds and removes through it.
     */
    public LocalDataStore favoriteManager;

    private boolean enabled = true;
    String version;

    public SearchProductListAdapter(Context context,String userId,String version) {
        this.appContext=context;
        this.userId=userId;
        this.version=version;
        //获得当前窗口宽度
        screenWidth = ImageUrlUtils.getActivityWidth(context);
        inflater = LayoutInflater.from(context);
        imageListener = new ProductImageFadeListener();
        favoriteManager = MyApp.logic;
    }

    /**
     * The shared toast is created on first use with this adapter's context and reused afterwards.
     * On SDK levels below 14 the showing toast is cancelled first. The icon and text are set after
     * show, which updates the reused toast in place.
     */
    final void showToast(final int iconRes, final int textRes) {
        if (toast != null) {
            if (Build.VERSION.SDK_INT < 14) {
                toast.cancel();
            }
        } else {
            toast = CustomToast.makeText(this.appContext, textRes, Toast.LENGTH_SHORT);
        }
        toast.show();
        toast.setIcon(iconRes);
        toast.setText(textRes);
    }

    public void setProducts(List result) {
        // A null or empty result is ignored, so the current rows stay as they are. A non-empty
        // list replaces the old one by reference.
        if (result != null && result.size() > 0)
        {
            this.products = result;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ProductItem item = (ProductItem) getItem(position);
        // The previous like outcome is cleared on every bind, and the state is recomputed from the
        // store below.
        item.setLikeState("0");
        item.setLikeResult("");

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.newproditem, null);
            holder = new ProductHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name_prods);
            holder.priceView = (TextView) convertView.findViewById(R.id.pric_prods);
            holder.discountView = (TextView) convertView.findViewById(R.id.zhekou_prods);
            holder.imageView = (ImageView) convertView.findViewById(R.id.img_prods);
            holder.goImageView = (ImageView) convertView.findViewById(R.id.goimg_prods);
            holder.shippingView = (TextView) convertView.findViewById(R.id.txt_youfei);

            convertView.setTag(holder);
        } else {
            holder = (ProductHolder) convertView.getTag();
            // Recycled rows are blanked before rebinding, so old text and an old image do not show
            // while the new image loads.
            resetHolder(holder);
        }

        holder.nameView.setText(item.getName());
        holder.priceView.setText("￥"+item.getPrice());
        holder.discountView.setText(item.getDiscount());

        // Only the exact string "1" shows the shipping badge. Any other value hides it.
        if(item.getShippingFlag().equals("1"))
        {
            holder.shippingView.setVisibility(View.VISIBLE);
        }else{
            holder.shippingView.setVisibility(View.GONE);
        }

        // The image width is fixed at 80 dp with wrap-content height. The fade listener later sets
        // the height from the bitmap's aspect ratio.
        int width= DensityUtils.dipToPx(appContext, 80);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
        holder.imageView.setLayoutParams(params);

        if(item.getImageUrl().indexOf("taobao")!=-1||item.getImageUrl().indexOf("alicdn")!=-1)
        {
            // URLs that contain either host substring are replaced by
            // ImageUrlUtils.getSmallAvatarUrl. Other URLs load unchanged.
            ImageLoader.getInstance().displayImage(ImageUrlUtils.getSmallAvatarUrl(item.getImageUrl(),appContext), holder.imageView, imageListener);
        }else{
            ImageLoader.getInstance().displayImage(item.getImageUrl(), holder.imageView, imageListener);
        }

        ImageView ise_like=(ImageView) convertView.findViewById(R.id.img_likes);
        // State "1" means liked and "2" means not liked. LikeThread reads this value to choose
        // between removing and adding.
        if(favoriteManager.hasLikedProduct(item.getProductCode()))
        {
            ise_like.setBackgroundResource(R.drawable.like_yes);
            item.setLikeState("1");
        }else
        {
            ise_like.setBackgroundResource(R.drawable.like_no);
            item.setLikeState("2");
        }
        // New listeners are attached on every bind, so taps on a recycled row always act on the
        // product now shown.
        ise_like.setOnClickListener(new SearchProductListLikeClickListener(this, item, ise_like));


        holder.imageView.setOnClickListener(new SearchProductListImageClickListener(this, item));
        holder.goImageView.setOnClickListener(new ProductDetailClickListener(this, item));

        return convertView;
    }

    protected void resetHolder(ProductHolder holder) {
        holder.imageView.setImageBitmap(null);
        holder.discountView.setText("");
        holder.priceView.setText("");
        holder.nameView.setText("");
        holder.shippingView.setVisibility(View.GONE);
    }

    private static class ProductImageFadeListener extends SimpleImageLoadingListener {

        /**
         * This list is static, so it is shared by every adapter of this class. It only grows.
         */
        static final List loadedUrls = Collections.synchronizedList(new LinkedList());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {

                Bitmap bitmap = loadedImage;
                Drawable drawable = new BitmapDrawable(null, bitmap);
                ImageView imageView = (ImageView) view;

                boolean firstDisplay = !loadedUrls.contains(imageUri);
                if (firstDisplay) {
                    com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUrls.add(imageUri);
                }

                if (bitmap != null) {
                    // The height is scaled to the fixed width by aspect ratio. If 80 dp is 160 px,
                    // a 300x450 bitmap gives 160*450/300 = 240 px. Integer division rounds down.
                    int imgheight = DensityUtils.dipToPx(imageView.getContext(), 80)*bitmap.getHeight()/bitmap.getWidth();
                    imageView.getLayoutParams().height = imgheight;

                    // The bitmap is set after every completion, whether or not it faded in, so the
                    // new height and the bitmap always apply together.
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    static class ProductHolder {
        ImageView imageView;
        ImageView goImageView;
        TextView nameView;
        TextView priceView;
        TextView discountView;
        TextView shippingView;
    }

}
