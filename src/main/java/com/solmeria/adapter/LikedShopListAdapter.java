/*
 * Binds liked shops, each a GroupedItems whose header holds the shop's details, to rows of a
 * SwipeListView. getView fills the nick and address, picks a credit logo with getLogoResId, and
 * fills the row's image strip from the group's items. The delete button gets a ShopDeleteListener,
 * which removes the row from items and passes the shop's sid to LocalDataStore. The listeners read
 * context, version, userId, sid and listView from this adapter directly.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvarex.R;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.logic.LocalDataStore;
import com.solmeria.model.ContractRecord;
import com.solmeria.model.GroupedItems;
import com.solmeria.utils.DensityUtils;
import com.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class LikedShopListAdapter extends BaseAdapter {

    String version;

    public LocalDataStore logic;

    String sid;

    /** 上下文 */
    Context context;

    SwipeListView listView;

    /** 列表数据 */
    List items = new ArrayList();

    /** 屏幕宽度 */
    int screenWidth = 0;

    public String sortOrder = "0";

    String userId = "0";

    /**
     * 构造函数 传递上下文，数据
     * 
     * @param context
     *        上下文
     */
    public LikedShopListAdapter(Context context, String userId,
            String version, String sid, LocalDataStore logic, SwipeListView listView) {
        this.logic = logic;
        this.listView = listView;
        // Each adapter keeps its own context; its listeners cast it to Activity.
        this.context = context;

        this.userId = userId;
        this.version = version;
        this.sid = sid;
        // 屏幕宽度
        screenWidth = ImageUrlUtils.getActivityWidth(context);
        // Created once, so every row's loaded images go through this single ShopImageListener.
        inflater = LayoutInflater.from(context);
        imageListener = new ShopImageListener();
    }

    /** 数据填充器 */
    private LayoutInflater inflater;

    /** 图片加载监听 */
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener;

    /**
     * 填充数据
     * 
     * @param shops 数据
     */
    public void setItems(List shops) {
        // A null or empty list leaves the current shops in place, so an empty result never clears
        // the screen; a non-empty list is kept by reference.
        if (shops != null && shops.size() > 0) {
            this.items = shops;
            notifyDataSetChanged();
        }
    }

    /**
     * 移除某一项
     * 
     * @param position 位置
     */
    public void removeItem(int position) {
        // Only the upper bound is checked; a negative position makes List.remove throw.
        if (position < items.size()) {
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /** view holder */
    private ShopViewHolder holder = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GroupedItems item = (GroupedItems) getItem(position);
        // Each call inflates a new row instead of reusing convertView, so layout_imgtopic starts
        // empty and the images added below never pile up across rebinds.
        convertView = inflater.inflate(R.layout.scshop_item, null);
        ImageView logo = (ImageView) convertView.findViewById(R.id.img_score);
        TextView name = (TextView) convertView.findViewById(R.id.txt_nice);
        TextView address = (TextView) convertView.findViewById(R.id.txt_address);
        Button delbtn = (Button) convertView.findViewById(R.id.recent_del_btn);

        LinearLayout angle = (LinearLayout) convertView.findViewById(R.id.layout_imgtopic);

        name.setText(item.getHeader().getNick());
        address.setText(item.getHeader().getAddress());
        // Both header values must be non-null strings, since getLogoResId calls equals on them.
        logo.setImageResource(getLogoResId(item.getHeader().getSellerCreditScore(), item
                .getHeader().getTmallFlag()));

        // Rows with items get one image per item, each opening the shop through
        // ShopInfoClickListener. Rows with none get four transparent placeholders that open it
        // through LikedShopListPlaceholderClickListener.
        if (item.getItems().size() > 0) {

            for (int i = 0; i < item.getItems().size(); i++) {

                ImageView im = new ImageView(context);
                // Each cell is square, a quarter of the screen width minus 20 px, with weight 1.
                // On a 1080 px screen that is 1080*1/4 - 20 = 250 px, plus a 6 px top and 10 px
                // right margin.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        screenWidth * 1 / 4 - 20, screenWidth * 1 / 4 - 20, 1);
                lp.setMargins(0, 6, 10, 0);
                im.setLayoutParams(lp);
                im.setScaleType(ImageView.ScaleType.FIT_XY);

                im.setOnClickListener(new ShopInfoClickListener(this, item));

                // The URL shown is whatever getStartDate returns for each ContractRecord; the cast
                // throws ClassCastException if the group holds another type.
                String imgString = ((ContractRecord) item.getItems().get(i)).getStartDate();
                // URLs containing either marker string are rewritten by
                // ImageUrlUtils.getSmallAvatarUrl before loading; the others load as given.
                if (imgString.indexOf("taobao") == -1 && imgString.indexOf("alicdn") == -1) {

                    ImageLoader.getInstance().displayImage(imgString, im, imageListener);
                } else {
                    ImageLoader
                            .getInstance()
                            .displayImage(ImageUrlUtils.getSmallAvatarUrl(imgString,
                                                                       context), im, imageListener);

                }
                angle.addView(im);

            }
        } else {
            // Exactly four placeholders are added, with MATRIX scaling and the transparent
            // drawable.
            for (int i = 0; i < 4; i++) {

                ImageView im = new ImageView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        screenWidth * 1 / 4 - 20, screenWidth * 1 / 4 - 20, 1);
                lp.setMargins(0, 6, 10, 0);
                im.setLayoutParams(lp);
                im.setScaleType(ImageView.ScaleType.MATRIX);

                im.setOnClickListener(new LikedShopListPlaceholderClickListener(this, item));
                im.setImageResource(R.drawable.transparent);
                angle.addView(im);

            }
        }

        // ShopDeleteListener removes the position captured here; the rows are rebuilt after
        // notifyDataSetChanged, so the positions bound then match the list again.
        delbtn.setOnClickListener(new ShopDeleteListener(this, position, item));

        return convertView;
    }

    /**
     * Maps a credit type and a mall flag to a logo drawable. A flag of "1" wins over any typeid
     * and gives tmall_logo; otherwise "1" to "20" map in order to the drawables a to t, so "3"
     * gives c. Any other typeid, such as "0" or "21", falls back to a. A null istmall throws, and
     * a null typeid throws unless the flag is "1".
     */
    public int getLogoResId(String typeid, String istmall) {

        int logoResId = R.drawable.a;
        if (istmall.equals("1")) {
            logoResId = R.drawable.tmall_logo;
        } else {
            if (typeid.equals("1")) {
                logoResId = R.drawable.a;
            } else if (typeid.equals("2")) {
                logoResId = R.drawable.b;
            } else if (typeid.equals("3")) {
                logoResId = R.drawable.c;
            } else if (typeid.equals("4")) {
                logoResId = R.drawable.d;
            } else if (typeid.equals("5")) {
                logoResId = R.drawable.e;
            } else if (typeid.equals("6")) {
                logoResId = R.drawable.f;
            } else if (typeid.equals("7")) {
                logoResId = R.drawable.g;
            } else if (typeid.equals("8")) {
                logoResId = R.drawable.h;
            } else if (typeid.equals("9")) {
                logoResId = R.drawable.i;
            } else if (typeid.equals("10")) {
                logoResId = R.drawable.j;
            } else if (typeid.equals("11")) {
                logoResId = R.drawable.k;
            } else if (typeid.equals("12")) {
                logoResId = R.drawable.l;
            } else if (typeid.equals("13")) {
                logoResId = R.drawable.m;
            } else if (typeid.equals("14")) {
                logoResId = R.drawable.n;
            } else if (typeid.equals("15")) {
                logoResId = R.drawable.o;
            } else if (typeid.equals("16")) {
                logoResId = R.drawable.p;
            } else if (typeid.equals("17")) {
                logoResId = R.drawable.q;
            } else if (typeid.equals("18")) {
                logoResId = R.drawable.r;
            } else if (typeid.equals("19")) {
                logoResId = R.drawable.s;
            } else if (typeid.equals("20")) {
                logoResId = R.drawable.t;
            }
        }

        return logoResId;
    }

    /** ViewHolder */
    static class ShopViewHolder {

    }

    private static class ShopImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

        /**
         * Static and shared by every LikedShopListAdapter, so a URI already faded in for one list
         * shows without the fade in another.
         */
        static final List displayedImages = Collections
                .synchronizedList(new LinkedList());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                Bitmap loadedImage) {
            if (loadedImage != null) {
                Drawable imageDrawable = new BitmapDrawable(null, loadedImage);
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }

                // Only the height is changed, so the cell keeps its layout width while the height
                // follows the bitmap's ratio against 80 dp. For example, if dip2px gives 160, a
                // 400x300 bitmap gets a height of 300*160/400 = 120.
                int margin10 = DensityUtils.dip2px(imageView.getContext(), 80.0F);
                int width = margin10;
                int height = loadedImage.getHeight()
                                     * width
                                     / loadedImage.getWidth();
                imageView.getLayoutParams().height = height;

                imageView.setImageBitmap(loadedImage);
            }
        }

    }

}
