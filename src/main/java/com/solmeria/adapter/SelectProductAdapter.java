/*
 * Lists products with a name, a price and a thumbnail. Each getView call inflates a new row and
 * binds it directly. Image URLs from two host markers are rewritten to a smaller variant before
 * loading. Images load through the shared ImageLoader instance, with a static listener that fades
 * in first loads and fits the view to an 80 dp wide box. Tapping a thumbnail is handled by
 * ProductOpenListener.
 */
package com.solmeria.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvarex.R;
import com.solmeria.model.ProductItem;
import com.solmeria.utils.DensityUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class SelectProductAdapter extends BaseAdapter {
    /**
     * Per adapter; ProductOpenListener reads its own adapter's. The static image listener uses
     * the context of the view it loads into.
     */
    Context context;
    /**
     * Starts empty, so getCount is 0 until the first non-empty setItems call.
     */
    private List items = new ArrayList();
    int screenWidth = 0;
    private SelectProductViewHolder viewHolder = null;
    private LayoutInflater inflater;
    private ImageLoadingListener imageListener;
    /**
     * userFlag and version are public and set in the constructor; they are not read anywhere in
     * this class.
     */
    public String userFlag = "0";
    public String version = "";
    private ListView listView;


    public SelectProductAdapter(Context context, String userFlag, String version, ListView listView) {
        this.context = context;
        this.listView = listView;
        this.version = version;
        this.userFlag = userFlag;
        screenWidth = com.solmeria.base.ImageUrlUtils.getActivityWidth(this.context);
        inflater = LayoutInflater.from(this.context);
        imageListener = new SelectProductImageListener();
    }

    /**
     * 设置/重设 适配器内容
     *
     * @param result 调整后结果
     */
    public void setItems(List result) {
        // Null or empty results are ignored, so the previous items stay shown; this method cannot
        // clear the list to empty.
        if (result != null && result.size() > 0) {
            this.items = result;
            this.notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds check; an out-of-range position throws from the list.
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ProductItem item = (ProductItem) this.getItem(position);

        // convertView is not reused; a new row is inflated on every call, so no reset is needed.
        convertView = this.inflater.inflate(R.layout.selectprod_item, null);
        TextView name_prods = (TextView) convertView.findViewById(R.id.name_prods);
        TextView pric_prods = (TextView) convertView.findViewById(R.id.pric_prods);
        ImageView img_prods = (ImageView) convertView.findViewById(R.id.img_prods);

        name_prods.setText(item.getName());
        pric_prods.setText("￥" + item.getPrice());
        img_prods.setOnClickListener(new ProductOpenListener(this, item));
        String imgurl = item.getImageUrl();
        // 淘宝图片换成缩略图地址
        if (imgurl.indexOf("taobao") != -1 || imgurl.indexOf("alicdn") != -1) {
            // URLs containing either host marker are replaced by the small image URL from
            // ImageUrlUtils; all other URLs load unchanged.
            imgurl = com.solmeria.base.ImageUrlUtils.getSmallAvatarUrl(imgurl, context);
        }

        // Uses the global ImageLoader instance with no display options, unlike FeedAdapter, which
        // is given its loader.
        ImageLoader.getInstance().displayImage(imgurl, img_prods, imageListener);
        return convertView;
    }

    /**
     * ViewHolder样式类
     */
    static class SelectProductViewHolder {
    }

    /**
     * The class and its URL list are static, so the list is shared by all instances; a URL fades
     * in only on its first successful load.
     */
    private static class SelectProductImageListener extends SimpleImageLoadingListener {

        static final List loadedUrls = java.util.Collections.synchronizedList(new java.util.LinkedList());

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

                // Width is fixed at 80 dp and height follows the aspect ratio: if dipToPx gives
                // 240, a 500 wide, 750 high bitmap gets 750 * 240 / 500 = 360 px.
                int sizes = DensityUtils.dipToPx(imageView.getContext(), 80f);
                int height = bitmap.getHeight() * (sizes) / bitmap.getWidth();
                imageView.getLayoutParams().height = height;
                imageView.getLayoutParams().width = sizes;
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
