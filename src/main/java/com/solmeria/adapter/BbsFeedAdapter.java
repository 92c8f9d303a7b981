/*
 * Feeds a ListView with forum posts. getView inflates or recycles a row, reaches its child views
 * through FeedViewHolder, and fills in the avatar, name, time, title, emoticon-parsed content, up
 * to three images, a linked product, and the like and comment counts. A recycled row first passes
 * through bindHolder, which clears whatever getView sets only conditionally, so nothing from the
 * previous post lingers. The adapter's userId, version, bandStatus, context, handler and
 * bindDialog are package-visible state that the separate click listeners and like tasks read and
 * update. Three image-loading listeners fade an image in on its first completed load per URL, and
 * two of them also size the view to the bitmap's aspect ratio.
 */
package com.solmeria.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvarex.R;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.customerControl.RoundedImageView;
import com.solmeria.model.BbsPost;
import com.solmeria.utils.DensityUtils;
import com.solmeria.utils.TimeFormatter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.cyretro.EmoticonCache;
import com.cyretro.FaceSpanBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 适配器-Bbs列表主页
 */
public class BbsFeedAdapter extends BaseAdapter {
    /**
     * updateItems replaces this list wholesale, and getCount reads its size, so it must never be
     * set to null.
     */
    List<BbsPost> items = new ArrayList<BbsPost>();
    Context context;

    /**
     * Created once in the constructor and used by getView to turn each post's text into emoticon
     * codes before span building.
     */
    EmoticonCache emojiParser = null;
    /**
     * Activity width in pixels. A third or a quarter of it, less 20 dp, sets the widths of the
     * grid and product images.
     */
    int screenWidth = 0;
    /**
     * Sent with detail, bind and like requests. ZanClickListener may overwrite it with the value
     * stored in AppPrefs.
     */
    String userId = "0";
    String version = "0";
    /**
     * A like click sends a request only when this is "1"; any other value opens the bind dialog
     * instead.
     */
    String bandStatus = "0";
    ImageLoader imageLoader;
    /**
     * Each image kind has its own listener instance, so each keeps its own record of URLs that
     * have already faded in.
     */
    private ImageLoadingListener gridImageListener = new GridImageListener();
    private ImageLoadingListener avatarImageListener = new FadeInImageListener();
    private ImageLoadingListener thumbImageListener = new ThumbImageListener();
    DisplayImageOptions displayOptions;
    int sdkVersion;
    private LayoutInflater inflater;
    @SuppressWarnings("rawtypes")
    public HashMap userInfo;
    /**
     * Set by showBindDialog and dismissed by BindDialogClickListener after the user confirms.
     */
    com.solmeria.customerControl.Dialog.ConfirmCancelDialog bindDialog = null;
    /**
     * Holder of the row that getView is filling right now. Because it is a field, every getView
     * call overwrites it.
     */
    private FeedViewHolder viewHolder = null;
    Button bindButton;

    /**
     * Created when the adapter is built, so LikeRequestTask's background thread posts its results
     * to the looper of that thread.
     */
    Handler handler = new Handler();


    /**
     * userId is compared with each item's getUserId() to decide whether the delete button
     * shows.
     */
    public BbsFeedAdapter(Context context, String userId, String version, String bandStatus, ImageLoader imageLoader) {
        this.context = context;
        this.userId = userId;
        this.version = version;
        this.bandStatus = bandStatus;
        this.imageLoader = imageLoader;
        emojiParser = EmoticonCache.getInstance(96, R.drawable.sc_exclamation_mark, "f_static_");
        screenWidth = ImageUrlUtils.getActivityWidth(context);
        sdkVersion = android.os.Build.VERSION.SDK_INT;
        inflater = LayoutInflater.from(context);

        // Images are cached in memory and on disc, decoded as RGB_565 (2 bytes per pixel instead
        // of 4), and downsampled by an integer factor to save memory.
        displayOptions =
            new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    }

    /**
     * The new list is stored as given, not copied, and every row is then redrawn for the new user
     * and bind status.
     */
    public void updateItems(List<BbsPost> items, String userId, String bandStatus) {
        this.userId = userId;
        this.bandStatus = bandStatus;
        this.items = items;
        notifyDataSetChanged();
    }
    
    /**
     * Notifies a data change, so the list keeps its current data and rebuilds rows for the new
     * user.
     */
    public void updateUser(String userId, String bandStatus) {
        this.bandStatus = bandStatus;
        this.userId = userId;
        notifyDataSetChanged();
    }

    
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an empty list or a position past the end. For a null item, getView
        // skips all binding and returns the row as it stands.
        if (items == null || items.size() <= 0 || position > (items.size() - 1)) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids are not stable when the data changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final Handler uiHandler = new Handler();
        final BbsPost item = (BbsPost) getItem(position);
        // A fresh view looks up its children once and caches them in the tag. A recycled view
        // reuses the tag and is reset by bindHolder before it is filled.
        if (view == null) {
            view = inflater.inflate(R.layout.bbsitem, null);
            viewHolder = new FeedViewHolder();
            viewHolder.avatarView = (RoundedImageView)view.findViewById(R.id.feed_item_iv_avatar);
            viewHolder.deleteButton = (ImageView)view.findViewById(R.id.feed_item_delete);
            viewHolder.nameView = (TextView)view.findViewById(R.id.feed_item_htv_name);
            viewHolder.timeView = (TextView)view.findViewById(R.id.feed_item_htv_time);
            viewHolder.titleView = (TextView)view.findViewById(R.id.feed_item_etv_title);
            viewHolder.contentView = (TextView)view.findViewById(R.id.feed_item_etv_content);
            viewHolder.imagesLayout = (LinearLayout)view.findViewById(R.id.layout_imgs);
            viewHolder.commentLayout = (LinearLayout)view.findViewById(R.id.feed_layout_comment);
            viewHolder.imageCountView = (TextView)view.findViewById(R.id.sum_img_count);
            viewHolder.zanLayout = (LinearLayout)view.findViewById(R.id.feed_layout_zan);
            viewHolder.commentCountView = (TextView)view.findViewById(R.id.feed_item_htv_commentcount);
            viewHolder.zanCountView = (TextView)view.findViewById(R.id.feed_item_htv_zancount);
            viewHolder.zanIconView = (ImageView)view.findViewById(R.id.feed_item_htv_zanimg);
            viewHolder.productLayout = (FrameLayout)view.findViewById(R.id.lay_prod);
            viewHolder.productImage = (ImageView)view.findViewById(R.id.lay_img);
            viewHolder.productPriceView = (TextView)view.findViewById(R.id.lay_price);
            view.setTag(viewHolder);
        } else {
            viewHolder = (FeedViewHolder)view.getTag();
            if(item != null)
            bindHolder(viewHolder,item);
        }
       
        // Looked up on every call instead of being held in the holder. A tap anywhere on the root
        // opens the post's detail screen.
        RelativeLayout layout = (RelativeLayout)view.findViewById(R.id.feed_item_layout_root);
        if(item != null){       
            imageLoader.displayImage(item.getUserAvatar(), viewHolder.avatarView, displayOptions, avatarImageListener);
        //跳转到详情页面
        layout.setOnClickListener(new BbsItemClickListener(this,item));

        /*---------删除显示与点击事件---------*/
        if(userId.equals(item.getUserId())){
            // Only the post's owner sees the delete button. For other posts, the reset in
            // bindHolder keeps it hidden on recycled rows.
            Log.e("用户id",item.getUserId());
            // Passed to the delete listener so the result of its request can be posted back to the
            // thread running getView.
            final Handler handler = new Handler();
            viewHolder.deleteButton.setVisibility(View.VISIBLE);

            //删除、
            viewHolder.deleteButton.setOnClickListener(new BbsFeedDeleteClickListener(this,item,handler,position));
        }
        //姓名
        viewHolder.nameView.setText(item.getNickname());
       
        //时间
        try {
            String time = item.getAddTime();
            // Below API 11 the raw time string is shown as is. From API 11 on, TimeFormatter
            // reformats it, and any exception it throws is only logged.
            if (android.os.Build.VERSION.SDK_INT < 11) {
                viewHolder.timeView.setText(time);
            } else {
                viewHolder.timeView.setText(TimeFormatter.format(time));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        //标题
        viewHolder.titleView.setText(item.getTitle());
        
        //内容
        String textStr = null;
        try {
            // If this throws, the raw content, or "" when there is none, is passed to
            // Html.fromHtml below instead.
            textStr = emojiParser.textToCode(context,item.getInfo(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            textStr = item.getInfo() == null ? "" : item.getInfo();
        }
        try {
            // The HTML is parsed and then flattened to plain text, so tags are dropped.
            // FaceSpanBuilder then turns each match of f_static_ followed by three digits and b
            // into an emoticon span. Only the three exception types listed here are caught.
            Spanned span = Html.fromHtml(textStr);
            SpannableString spannableString = FaceSpanBuilder.build(context, span.toString(), "f_static_[0-9]{3}b");
            viewHolder.contentView.setText(spannableString);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        
        //图片处理
        if (item.getImages() != null && item.getImages().size() > 0) {
           
            // With three or more images, exactly the first three are shown and taps go to
            // PhotoListClickListener. With one or two images, all of them are shown and taps go to
            // PhotoGridClickListener.
            if (item.getImages().size() >= 3) {
                for (int i = 0; i < 3; i++) {
                    ImageView img = new ImageView(context);
                    // Width is a third of the screen less 20 dp, for example 1080 / 3 - 60 = 300
                    // px at density 3. A height of -2 is WRAP_CONTENT until GridImageListener sets
                    // the real height.
                    RelativeLayout.LayoutParams layoutParams =
                        new RelativeLayout.LayoutParams((((screenWidth *1 / 3) - DensityUtils.dipToPx(context, 20.0F))), -2);
                    img.setLayoutParams(layoutParams);
                    // The 8 px right padding separates neighbouring images in the strip.
                    img.setPadding(0, 0, 8, 0);
                    img.setOnClickListener(new PhotoListClickListener(this,item));
                
                    imageLoader.displayImage(((BbsPost.ImageItem) item.getImages().get(i)).getPicUrl(), img,
                        displayOptions, gridImageListener);
                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Images are appended, which is why bindHolder must empty the strip before a
                    // recycled row is filled again.
                    viewHolder.imagesLayout.addView(img);
                }
            } else {
                for (int i = 0; i < item.getImages().size(); i++) {
                    ImageView img = new ImageView(context);
                    RelativeLayout.LayoutParams layoutParams =
                        new RelativeLayout.LayoutParams(
                            (((screenWidth *1 / 3) - DensityUtils.dipToPx(context, 20.0F))), -2);
                    img.setLayoutParams(layoutParams);
                    img.setPadding(0, 0, 8, 0);
                    img.setOnClickListener(new PhotoGridClickListener(this,item));
                 
                    imageLoader.displayImage(((BbsPost.ImageItem) item.getImages().get(i)).getPicUrl(), img, displayOptions, gridImageListener);
                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                    viewHolder.imagesLayout.addView(img);
                }
            }
        }

        // A product id of "0" means the post has no linked product, and the panel is then hidden.
        BbsPost.LinkedProduct goods = item.getProduct();
        //商品
        if (goods != null && !goods.getProductId().equals("0")) {
            viewHolder.productLayout.setVisibility(View.VISIBLE);
            // Product image width is a quarter of the screen less 20 dp, for example 1080 / 4 - 60
            // = 210 px at density 3.
            FrameLayout.LayoutParams solutionImageParams = new FrameLayout.LayoutParams((((screenWidth *1 / 4) - DensityUtils.dipToPx(context, 20.0F))), -2);
            viewHolder.productImage.setLayoutParams(solutionImageParams);
            imageLoader.displayImage(goods.getImageUrl(),viewHolder.productImage,displayOptions,thumbImageListener);
            viewHolder.productImage.setOnClickListener(new ProductClickListener(this,goods,item));

            viewHolder.productPriceView.setText("￥" + goods.getPrice());
        } else {
            viewHolder.productLayout.setVisibility(View.GONE);
        }

        //like
        viewHolder.zanCountView.setText(item.getLikeNum());
        Log.e("数量", item.getLikeNum());
        // getIsLike() "0" means not liked. LikeResultTask toggles it between "0" and "1".
        if (item.getIsLike().equals("0")) {
            viewHolder.zanIconView.setImageResource(R.drawable.icon_hand_normal);
        } else {
            viewHolder.zanIconView.setImageResource(R.drawable.icon_hand_click);
        }
        // The like listener is rebound on every call so that it captures this row's post and
        // views, not those of a post the row showed earlier.
        bindLikeClick(viewHolder.zanLayout,viewHolder.zanCountView,viewHolder.zanIconView,item);
        //评论数量
        viewHolder.commentCountView.setText(item.getCommentNum());
        // Tapping the comment area opens the post detail through DetailClickListener.
        viewHolder.commentLayout.setOnClickListener(new DetailClickListener(this,item));
        }
        return view;
    }

    //重绘viewholder
    protected void bindHolder(FeedViewHolder holder, BbsPost item) {
        // Resets only what getView sets conditionally or appends to. Text that getView always
        // overwrites is left alone.
        holder.deleteButton.setVisibility(View.GONE);
        holder.imageCountView.setVisibility(View.GONE);
        holder.imagesLayout.removeAllViews();
        holder.commentCountView.setText(item.getCommentNum());

        holder.productLayout.setVisibility(View.GONE);
    }


    private void bindLikeClick(LinearLayout likeLayout, TextView likecount, ImageView likeImage, BbsPost item) {
        likeLayout.setOnClickListener(new ZanClickListener(this,likecount,item,likeImage));
    }
    //绑定组件
    final void showBindDialog() {
        // Each call builds a new dialog and replaces bindDialog. Its confirm button gets
        // BindDialogClickListener, which opens the bind screen.
        bindDialog = new com.solmeria.customerControl.Dialog.ConfirmCancelDialog(context,
            R.style.mystyle, R.layout.custombinddialogdetials, userId, version);
        bindDialog.show();
        bindButton = bindDialog.confirmButton;
        bindButton.setOnClickListener(new BindDialogClickListener(this));
    }
    
    static class FeedViewHolder {
        RoundedImageView avatarView;
        ImageView deleteButton;
        TextView nameView;
        TextView timeView;
        TextView titleView;
        TextView contentView;
        LinearLayout imagesLayout;
        LinearLayout commentLayout;
        TextView zanCountView;
        LinearLayout zanLayout;
        ImageView zanIconView;
        TextView commentCountView;
        TextView imageCountView;
       
        FrameLayout productLayout;
        ImageView productImage;
        TextView productPriceView;
    }

    private static class FadeInImageListener extends SimpleImageLoadingListener {
        /**
         * Static, so the URLs that have faded in are shared by all adapter instances for the life
         * of the process. The list grows with each new URL, and contains scans it in linear time.
         */
        static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !loadedUrls.contains(imageUri);
                if (firstDisplay) {
                    // The first completed load of a URL fades in over 500 ms. Later loads of the
                    // same URL set the bitmap without animation.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUrls.add(imageUri);
                } else imageView.setImageBitmap(loadedImage);
            }
        }
    }

    private class GridImageListener extends SimpleImageLoadingListener {
        /**
         * Belongs to this instance, unlike the static list in FadeInImageListener.
         */
        final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(null, loadedImage);
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !loadedUrls.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUrls.add(imageUri);
                }
                int imgHeight = 0;
                // The height keeps the bitmap's aspect ratio at the grid width: a 600x800 bitmap
                // at a width of 300 px gives 800 * 300 / 600 = 400 px. Multiplying before dividing
                // keeps integer precision.
                imgHeight = loadedImage.getHeight() * ((screenWidth *1 / 3) - DensityUtils.dipToPx(context, 20.0F)) / loadedImage.getWidth();
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // The height is written into the view's existing params object without calling
                // setLayoutParams.
                layoutParams.height = imgHeight;
                imageView.setImageBitmap(loadedImage);
            }
        }
    }

    private class ThumbImageListener extends SimpleImageLoadingListener {
        final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(null, loadedImage);
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !loadedUrls.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUrls.add(imageUri);
                }
                int imgHeight = 0;
                // The same aspect-ratio sizing as the grid, but at the product width of a quarter
                // of the screen less 20 dp.
                imgHeight = loadedImage.getHeight() * ((screenWidth *1 / 4) - DensityUtils.dipToPx(context, 20.0F)) / loadedImage.getWidth();
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.height = imgHeight;
                imageView.setImageBitmap(loadedImage);
            }
        }
    }
}
