/*
 * Backs a list of forum posts. getView inflates or recycles a row, resets recycled rows through
 * bindViewHolder, then binds the avatar, name, time, emoticon-converted text, at most two
 * thumbnails and the counts from a BbsPost. Row clicks, thumbnail clicks and, for the current
 * user's own posts, a delete button are wired to listener classes in this package that read
 * context, userId, version and items back from the adapter. setItems and resetItems swap the list
 * and the ids together and notify the view. Images load through the supplied ImageLoader, and both
 * listeners fade a URL in only on its first load.
 */
package com.solmeria.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyretro.EmoticonCache;
import com.cyretro.FaceSpanBuilder;
import com.pelvarex.R;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子列表适配器
 */
public class FeedAdapter extends BaseAdapter {

    // 数据集合
    List items = new ArrayList();

    // 表情处理
    EmoticonCache textProcessor = null;

    // 图片加载器
    ImageLoader imageLoader;

    // 屏幕宽度
    int screenWidth = 0;

    // android版本号
    int sdkVersion;

    // 用户id
    String userId = "0";
    /**
     * These fields default to "0" until the constructor runs; setItems and resetItems later
     * replace userId and sessionKey, but version is set only in the constructor.
     */
    String version = "0";
    String sessionKey = "0";

    // 上下文句柄
    Context context;

    // 自定义布局加载器
    private LayoutInflater inflater;

    // 显示图片
    DisplayImageOptions displayOptions;

    // 动画
    private ImageLoadingListener animatedImageListener = new FeedAnimatedImageListener();
    /**
     * animatedImageListener sizes thumbnails and keeps a URL list per adapter; imageListener is
     * used for avatars.
     */
    private ImageLoadingListener imageListener = new FeedImageListener();

    // 当前ViewHolder
    private FeedViewHolder currentHolder = null;

    /**
     * The activity width is read once here, and every thumbnail width and height is derived from
     * it.
     */
    public FeedAdapter(Context context, String userId, String version, String sessionKey, ImageLoader imageLoader) {
        this.context = context;
        this.userId = userId;
        this.version = version;
        this.sessionKey = sessionKey;
        this.imageLoader = imageLoader;
        this.textProcessor = EmoticonCache.getInstance(96, R.drawable.sc_exclamation_mark, "f_static_");
        this.screenWidth = com.solmeria.base.ImageUrlUtils.getActivityWidth(this.context);
        this.sdkVersion = Build.VERSION.SDK_INT;

        inflater = LayoutInflater.from(this.context);

        // 显示图片设置
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
    }

    /**
     * 设置数据
     *
     * @param items 数据信息
     */
    public void setItems(List items, String userId, String sessionKey) {
        // The list is stored by reference. DeleteResultRunnable relies on this when it removes
        // from items and passes the same list back in.
        this.userId = userId;
        this.sessionKey = sessionKey;
        this.items = items;
        this.notifyDataSetChanged();
    }

    /**
     * 重设数据
     *
     * @param items 数据信息
     */
    public void resetItems(List items, String userId, String sessionKey) {
        // Same as setItems but calls notifyDataSetInvalidated, which tells the list view the old
        // data is no longer valid instead of merely changed.
        this.sessionKey = sessionKey;
        this.userId = userId;
        this.items = items;
        this.notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an empty list or for a position past the end, for example position 5
        // with 5 items; getView then skips all binding for that row.
        if (this.items == null || this.items.size() <= 0 || position > this.items.size() - 1)
            return null;
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift after a row is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // item may be null (see getItem); the row is still inflated or recycled and returned, just
        // left unbound.
        final BbsPost item = (BbsPost) this.getItem(position);

        // 加载ListView每项布局
        if (null == convertView) {
            // A new row gets a fresh holder that is cached in the view's tag; bindViewHolder runs
            // only on recycled rows.
            convertView = inflater.inflate(R.layout.mybbsitem, null);
            currentHolder = new FeedViewHolder();

            // 头像
            currentHolder.avatar = (RoundedImageView) convertView.findViewById(R.id.feed_item_iv_avatar);
            // 删除
            currentHolder.deleteButton = (ImageView) convertView.findViewById(R.id.feed_item_delete);
            // 昵称
            currentHolder.nameView = (TextView) convertView.findViewById(R.id.feed_item_htv_name);
            // 发布时间
            currentHolder.timeView = (TextView) convertView.findViewById(R.id.feed_item_htv_time);
            // 内容
            currentHolder.contentView = (TextView) convertView.findViewById(R.id.feed_item_etv_content);
            // 图片
            currentHolder.imageContainer = (LinearLayout) convertView.findViewById(R.id.layout_imgs);
            // 赞数
            currentHolder.zanCountView = (TextView) convertView.findViewById(R.id.txt_countzans);
            // 评论数
            currentHolder.commentCountView = (TextView) convertView.findViewById(R.id.txt_countcoms);

            convertView.setTag(currentHolder);
        } else {
            // A recycled row may still show another post's delete button and thumbnails, so it is
            // reset before binding.
            currentHolder = (FeedViewHolder) convertView.getTag();
            if (item != null) {
                bindViewHolder(currentHolder, item);
            }
        }

        RelativeLayout feedLayoutRoot = (RelativeLayout) convertView.findViewById(R.id.feed_item_layout_root);

        // 数据绑定
        if (item != null) {

            // Avatars use imageListener, which fades a URL in only the first time any FeedAdapter
            // loads it.
            imageLoader.displayImage(item.getUserAvatar(), currentHolder.avatar, displayOptions, imageListener);

            // 点击进入详细
            feedLayoutRoot.setOnClickListener(new FeedItemClickListener(this, item));

            // The delete button shows only when the current user id equals getUserId. On
            // recycled rows, bindViewHolder has already hidden it.
            if (this.userId.equals(item.getUserId())) {
                // getView runs on the UI thread, so this Handler posts the delete result back to
                // that thread; a new one is made for each bind of an own post.
                final Handler handler = new Handler();
                // 自己
                currentHolder.deleteButton.setVisibility(android.view.View.VISIBLE);
                // 点击删除
                // 对话框
                currentHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, item, handler, position));
            }

            //加载用户名
            currentHolder.nameView.setText(item.getNickname());

            // 时间
            try {
                // Below API level 11 the raw time string is shown; if anything throws, the view
                // keeps its previous text.
                if (android.os.Build.VERSION.SDK_INT < 11) {
                    currentHolder.timeView.setText(item.getAddTime());
                } else {
                    // 3.0以上格式化时间
                    currentHolder.timeView.setText(TimeFormatter.format(item.getAddTime()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 内容
            String content = null;
            try {
                // If this throws, the raw text, or "" when there is none, is used instead.
                content = textProcessor.textToCode(this.context, item.getInfo(), 0);
            } catch (Exception e) {
                e.printStackTrace();
                content = item.getInfo() == null ? "" : item.getInfo();
            }
            // 表情转换
            SpannableString spanne_orgin = null;
            try {
                //去除<>的内容
                content = Html.fromHtml(content).toString();
                spanne_orgin = FaceSpanBuilder.build(this.context, content, "f_static_[0-9]{3}b");
                // If one of the three caught exceptions is thrown, the content view keeps its
                // earlier text.
                currentHolder.contentView.setText(spanne_orgin);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            // 加载图片
            if (item.getImages() != null && item.getImages().size() > 0) {

                // With three or more images, only the first two are shown, and tapping them uses
                // FeedImageClickListener. With one or two images, all are shown and use
                // FeedSmallImageClickListener. Both listeners open the same photo viewer with the
                // full image list.
                if (item.getImages().size() >= 3) {
                    for (int i = 0; i < 2; i++) {
                        android.widget.ImageView imgView = new ImageView(this.context);
                        // Width is a third of the screen minus 20 dp; for example, a 1080 px
                        // screen gives 360 minus what dipToPx returns for 20 dp. The height is set
                        // later by animatedImageListener.
                        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(screenWidth * 1 / 3 - DensityUtils.dipToPx(this.context, 20f), ViewGroup.LayoutParams.WRAP_CONTENT);
                        imgView.setLayoutParams(para);
                        imgView.setPadding(0, 0, 8, 0);
                        imgView.setOnClickListener(new FeedImageClickListener(this, item));
                        imageLoader.displayImage(((BbsPost.ImageInfo) item.getImages().get(i)).getPicUrl(), imgView, displayOptions, animatedImageListener);
                        imgView.setScaleType(ImageView.ScaleType.FIT_XY);
                        // Views are appended, so on recycled rows the container must already have
                        // been cleared by bindViewHolder.
                        currentHolder.imageContainer.addView(imgView);
                    }
                } else {
                    for (int i = 0; i < item.getImages().size(); i++) {
                        android.widget.ImageView imgView = new ImageView(this.context);
                        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(screenWidth * 1 / 3 - DensityUtils.dipToPx(this.context, 20f), ViewGroup.LayoutParams.WRAP_CONTENT);
                        imgView.setLayoutParams(para);
                        imgView.setPadding(0, 0, 8, 0);
                        imgView.setOnClickListener(new FeedSmallImageClickListener(this, item));
                        imageLoader.displayImage(((BbsPost.ImageInfo) item.getImages().get(i)).getPicUrl(), imgView, displayOptions, animatedImageListener);
                        imgView.setScaleType(ImageView.ScaleType.FIT_XY);
                        currentHolder.imageContainer.addView(imgView);
                    }
                }

            }

            //加载赞和评论数

            // 加载赞

            currentHolder.zanCountView.setText(item.getLikeNum());

            // 加载评论


            currentHolder.commentCountView.setText(item.getCommentNum());

        }
        return convertView;
    }


    /**
     * 重置视图
     */
    protected void bindViewHolder(FeedViewHolder currentHolder, BbsPost item) {
        // The delete button and the image container are the only parts getView changes
        // conditionally, so these two are reset here; item is not used.
        currentHolder.deleteButton.setVisibility(View.GONE);
        // 图片局部
        currentHolder.imageContainer.removeAllViews();
    }


    /**
     * ViewHolder样式类
     */
    static class FeedViewHolder {
        // 头像
        RoundedImageView avatar;
        // 用户昵称
        TextView nameView;
        // 发表时间
        TextView timeView;
        // 内容
        TextView contentView;
        // 图片容器
        LinearLayout imageContainer;
        // 赞计数
        TextView zanCountView;
        // 评论计数
        TextView commentCountView;
        // 删除按钮
        ImageView deleteButton;
    }

    /**
     * Thumbnail listener: fades an image in the first time its URL loads in this adapter, then
     * sizes the view to the thumbnail width and the bitmap's aspect ratio. It is non-static
     * because it reads screenWidth and context.
     */
    private class FeedAnimatedImageListener extends SimpleImageLoadingListener {

        /**
         * Entries are only added, never removed, so the list grows with each distinct URL.
         */
        final List loadedUrls = java.util.Collections.synchronizedList(new java.util.LinkedList());

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            if (bitmap != null) {
                BitmapDrawable bd = new BitmapDrawable(null, bitmap);
                ImageView imageView = (ImageView) view;

                boolean firstDisplay = !loadedUrls.contains(s);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    // 加入链表
                    loadedUrls.add(s);
                }

                int sizes = screenWidth * 1 / 3 - DensityUtils.dipToPx(context, 20f);
                // Height keeps the bitmap's aspect ratio at the thumbnail width: a 600 wide, 400
                // high bitmap with sizes 300 gives 400 * 300 / 600 = 200. Multiplying before
                // dividing keeps integer precision.
                int height = bitmap.getHeight() * (sizes) / bitmap.getWidth();

                imageView.getLayoutParams().height = height;
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Avatar listener: the first load of a URL only starts the fade animation, and later loads of
     * the same URL set the bitmap directly. The class and its URL list are static, so the list is
     * shared by every FeedAdapter.
     */
    private static class FeedImageListener extends SimpleImageLoadingListener {

        static final List loadedUrls = java.util.Collections.synchronizedList(new java.util.LinkedList());

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            if (bitmap != null) {
                ImageView imageView = (ImageView) view;

                boolean firstDisplay = !loadedUrls.contains(s);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    // 加入链表
                    loadedUrls.add(s);
                } else {
                    imageView.setImageBitmap(bitmap);
                }
            }

        }
    }
}
