/*
 * Shows a list of ExtendedRecord products in classproductitem rows with a description, sale count,
 * price, square image and favourite button, and runs the favourite flow. A favourite tap goes to
 * SearchprodsListFavoriteClickListener. FavoriteThread then asks favoriteService to store the
 * product id, reports a new favourite to the server with the stored user id, writes favoriteResult
 * and messages FavoriteHandler, which turns that result into a toast. The thread and the handler
 * communicate only through adapter fields (favoriteResult, userId, userInfo, favoriteHandler), so
 * overlapping taps share and overwrite them.
 */
package com.solmeria.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvarex.MainActivity;
import com.pelvarex.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 产品列表适配器
 */
public class SearchprodsListAdapter extends BaseAdapter {

    // 产品集合
    private List items = new ArrayList();
    // 自定义布局加载器
    private LayoutInflater inflater;
    // 显示图片
    DisplayImageOptions displayOptions;
    // 上下文句柄
    Context context;
    // 屏幕宽度
    int screenWidth = 0;
    // 收藏按钮
    ImageView favoriteButton;
    // 收藏结果
    String favoriteResult = "";
    // 收藏逻辑
    com.solmeria.logic.LocalDataStore favoriteService;
    // 收藏后台线程
    FavoriteThread favoriteThread;
    // 收藏处理后续事件
    FavoriteHandler favoriteHandler;
    /**
     * Filled by FavoriteThread from stored preferences just before reporting; it is null until the
     * first new favourite.
     */
    public HashMap userInfo;
    /**
     * Starts empty and keeps the last non-empty stored id, which is sent with each server report.
     */
    public String userId = "";
    // 图片加载器
    ImageLoader imageLoader;
    // 动画
    private ImageLoadingListener imageListener = new ProductImageListener();

    /**
     * Initializes a new instance of the SearchprodsListAdapter class.
     *
     * @param context 上下文句柄
     * @param result  产品列表
     */
    public SearchprodsListAdapter(final Context context, final List result) {
        this.context = context;
        this.screenWidth = com.solmeria.base.ImageUrlUtils.getActivityWidth(this.context);
        // Copies the given list, so later changes to result do not affect the adapter; a null
        // result gives an empty list.
        this.items = new ArrayList();
        if (result != null) {
            this.items.addAll(result);
        }
        this.inflater = LayoutInflater.from(context);

        // May be null. FavoriteThread then skips the favourite but still sends its message.
        favoriteService = MainActivity.instance.appData;

        // 显示图片设置
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_stub)
                .showImageOnFail(R.drawable.ic_stub)
                .cacheInMemory()
                .cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();

        imageLoader = ImageLoader.getInstance();
    }

    /**
     * 设置/重设 适配器内容
     *
     * @param result 调整后结果
     */
    public void addItems(List result) {
        // Appends rather than replaces. Each element is cast to ExtendedRecord here, so a wrong
        // type fails when added, not during getView.
        for (int i = 0; i < result.size(); i++) {
            this.items.add((com.solmeria.model.ExtendedRecord) result.get(i));
        }
        // Called even for an empty result; result itself must not be null, since result.size() is
        // read first.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Constructor items were added without a cast, so an element of the wrong type from there
        // fails here rather than in addItems.
        final com.solmeria.model.ExtendedRecord item = (com.solmeria.model.ExtendedRecord) this.getItem(position);

        // A new row is inflated on every call and convertView is ignored, so listeners never carry
        // over from another item.
        convertView = this.inflater.inflate(R.layout.classproductitem, null);
        ImageView class_image = (ImageView) convertView.findViewById(R.id.class_img);
        TextView class_desc = (TextView) convertView.findViewById(R.id.class_desc);
        // The minimum image height is the screen width less 2 px, e.g. 1078 for a width of 1080.
        class_image.setMinimumHeight(this.screenWidth - 2);
        // favoriteButton is a field overwritten per row, so it refers only to the last bound row.
        favoriteButton = (ImageView) convertView.findViewById(R.id.btn_sc);

        TextView titleView = (TextView) convertView.findViewById(R.id.txtxq);
        TextView countView = (TextView) convertView.findViewById(R.id.txt_salecount);
        TextView priceView = (TextView) convertView.findViewById(R.id.txt_price);

        // 数据绑定
        class_desc.setText(item.getSlot6());
        // Views take fixed slots: slot6 the description, slot16 the sale count, slot8 the price
        // after a ￥ prefix, and slot7 the image URL.
        countView.setText(item.getSlot16());
        priceView.setText("￥" + item.getSlot8());
        // getSquareImageUrl rewrites the slot7 URL before loading. The stub drawable shows while
        // loading, for empty URLs and on failure, and RGB_565 with in-sample scaling keeps bitmaps
        // small.
        imageLoader.displayImage(
                com.solmeria.base.ImageUrlUtils.getSquareImageUrl(item.getSlot7(), this.context),
                class_image,
                displayOptions,
                imageListener);

        // 点击加载详细
        titleView.setOnClickListener(new SearchprodsListTitleClickListener(this, item));
        // Title and image get separate listener classes, each given the row's item at bind time.
        class_image.setOnClickListener(new SearchprodsListImageClickListener(this, item));
        // 点击收藏
        favoriteButton.setOnClickListener(new SearchprodsListFavoriteClickListener(this, item));

        return convertView;
    }

    // 显示收藏结果
    class FavoriteHandler extends android.os.Handler {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Runs on the thread that created the handler, which is the UI thread in
            // SearchprodsListFavoriteClickListener. It reads the shared favoriteResult: "ok" means newly added
            // and "error" means already stored. Any other value shows nothing.
            if (favoriteResult.equals("ok")) {
                android.widget.Toast.makeText(context, "成功收藏!", Toast.LENGTH_SHORT).show();
            } else if (favoriteResult.equals("error")) {
                android.widget.Toast.makeText(context, "已经收藏过了!", Toast.LENGTH_SHORT).show();

            }
        }
    }

    // 执行收藏的背景事件
    class FavoriteThread extends Thread {
        /**
         * Must be assigned before start(), because run() reads it for both the local store and the
         * server report.
         */
        String productId;

        @Override
        public void run() {
            try {
                // favoriteResult is not cleared first. With a null service, an exception, or a
                // return value other than 1 or 2, the handler acts on the result left by the
                // previous tap, which is empty at first.
                int type = 0;
                if (favoriteService != null) {
                    // 添加至数据库（单个新增）
                    type = favoriteService.addLikeProductIfAbsent(context, productId);
                    // Example: a product stored earlier returns 1, sets "error" and shows the
                    // already-collected toast without any server call.
                    switch (type) {
                        case 1:
                            favoriteResult = "error";
                            break;
                        case 2:
                            favoriteResult = "ok";
                            // 发送收藏结果给服务器
                            userInfo = com.solmeria.logic.AppPrefs.getUserId(context);
                            // userId is replaced only when a stored id is present. Otherwise the
                            // previous value, initially empty, is sent.
                            if (userInfo.get("userid") != null && "" != userInfo.get("userid")) {
                                userId = (String) userInfo.get("userid");
                            }
                            // Reports only a new favourite, with the arguments "4" and "0" plus
                            // the product id, and ignores the return value. If a JSONException
                            // escapes after favoriteResult was set to "ok", the handler still
                            // shows that result.
                            com.solmeria.logic.ApiResponseParser.getResultCode(userId, "4", "0", productId, context);
                            break;
                        default:
                            break;
                    }
                }
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }

            // Sent even after a JSONException or a null favoriteService, so the handler runs once
            // per tap.
            Message msg = favoriteHandler.obtainMessage();
            favoriteHandler.sendMessage(msg);
        }

    }


    /**
     * Every adapter instance shares the static list, and the loaded view must be an ImageView.
     */
    private static class ProductImageListener extends SimpleImageLoadingListener {

        /**
         * Gains one entry per new URL and is never trimmed.
         */
        static final List loadedUrls = java.util.Collections.synchronizedList(new java.util.LinkedList());

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            if (bitmap != null) {
                ImageView imageView = (ImageView) view;

                // The seen-URL list is static and shared by all instances. Only the first load of
                // a URL fades in; later loads set the bitmap directly.
                boolean firstDisplay = !loadedUrls.contains(s);
                if (firstDisplay) {
                    // Only the fade is started here; this branch does not call setImageBitmap.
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
