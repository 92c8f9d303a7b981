/*
 * Binds liked topics, each a HeaderItems holding a main text, a sub text and a list of NoteRecord
 * entries, to rows of a SwipeListView. getView fills the two texts and adds one image per entry to
 * the row's strip, each opening the topic through TopicListHeaderClickListener. The delete button
 * gets a TopicDeleteListener. TopicImageListener sizes the loaded images from the shared
 * screenWidth.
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
import com.solmeria.model.HeaderItems;
import com.solmeria.model.NoteRecord;
import com.solmeria.utils.DensityUtils;
import com.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TopicListAdapter extends BaseAdapter {
    String version;
    
    public LocalDataStore logic;
    
    String sid;
    /** 上下文 */
    Context context;
    
    SwipeListView listView;
    
    /** 列表数据 */
    List items = new ArrayList();
    
    /** 屏幕宽度 */
    static int screenWidth = 0;
    
    public String sortOrder = "0";
    
    String userId = "0";
    
    /**
     * 构造函数 传递上下文，数据
     * 
     * @param context
     *        上下文
     */
    public TopicListAdapter(Context context, String userId, String version, String sid,
                            LocalDataStore logic, SwipeListView listView) {
        this.logic = logic;
        this.listView = listView;
        // screenWidth is static. Each constructor overwrites it for all instances and for
        // TopicImageListener, which reads it; context is this adapter's own.
        this.context = context;
        this.version = version;
        this.userId = userId;
        this.sid = sid;
        // 屏幕宽度
        screenWidth = ImageUrlUtils.getActivityWidth(context);
        inflater = LayoutInflater.from(context);
        imageListener = new TopicImageListener();
    }
    
    /** 数据填充器 */
    private LayoutInflater inflater;
    
    /** 图片加载监听 */
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener;
    
    /**
     * 填充数据
     * 
     * @param topics 数据
     */
    public void setItems(List topics) {
        // Null or empty input is ignored and the old topics remain; otherwise the list is held by
        // reference, so TopicDeleteListener's removals change the caller's list too.
        if (topics != null && topics.size() > 0) {
            this.items = topics;
            notifyDataSetChanged();
        }
    }
    
    /**
     * 移除某一项
     * 
     * @param position 位置
     */
    public void removeItem(int position) {
        // Positions past the end are skipped; a negative position makes List.remove throw.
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
    private TopicViewHolder holder = null;
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HeaderItems item = (HeaderItems) getItem(position);
        // A fresh row is inflated on every call, so the image strip is always rebuilt from empty.
        convertView = inflater.inflate(R.layout.sctopic_item, null);
        TextView mainTxt = (TextView) convertView.findViewById(R.id.txt_main);
        TextView subTxt = (TextView) convertView.findViewById(R.id.txt_sub);
        Button delbtn = (Button) convertView.findViewById(R.id.recent_del_btn);
        LinearLayout angle = (LinearLayout) convertView.findViewById(R.id.layout_imgtopic);
        
        mainTxt.setText(item.getHeader().getMainText());
        subTxt.setText(item.getHeader().getSubText());
        // There is no placeholder branch here, so a topic with no entries shows an empty strip.
        for (int i = 0; i < item.getItems().size(); i++) {
            
            ImageView im = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    screenWidth * 1 / 4 - 20, screenWidth * 1 / 4 - 20, 1);
            lp.setMargins(0, 6, 10, 0);
            im.setLayoutParams(lp);
            im.setScaleType(ImageView.ScaleType.FIT_XY);
            
            im.setOnClickListener(new TopicListHeaderClickListener(this, item));
            
            // Each entry's image URL is read from NoteRecord.getBody; URLs containing either
            // marker string pass through ImageUrlUtils.getSmallAvatarUrl first.
            String imgString = ((NoteRecord) item.getItems().get(i)).getBody();
            if (imgString.indexOf("taobao") == -1 && imgString.indexOf("alicdn") == -1) {
                ImageLoader
                .getInstance()
                .displayImage(((NoteRecord) item.getItems().get(i)).getBody(),
                           im, imageListener);
            }
            else {
                
                ImageLoader
                        .getInstance()
                        .displayImage(ImageUrlUtils
                                .getSmallAvatarUrl(
                                                           ((NoteRecord) item.getItems().get(i))
                                                                   .getBody(), context), im,
                           imageListener);
            }
            angle.addView(im);
        }
        
        // TopicDeleteListener removes the position bound here; all rows rebind after
        // notifyDataSetChanged.
        delbtn.setOnClickListener(new TopicDeleteListener(this, position, item));
        
        return convertView;
    }
    
    /** ViewHolder */
    static class TopicViewHolder {
        
    }
    
    private static class TopicImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
        
        /**
         * Static, so the fade-in history is shared across every TopicListAdapter and lasts for the
         * whole process.
         */
        static final List displayedImages = Collections.synchronizedList(new LinkedList());
        
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                Drawable imageDrawable = new BitmapDrawable(null, loadedImage);
                ImageView imageView = (ImageView) view;
                // Only the first completion of each URI animates over 500 ms.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
                
                // The target width is a quarter of the static screenWidth minus 20 dp, and the
                // height keeps the bitmap's ratio. For example, screenWidth 1080 with dip2px
                // giving 40 yields 270 - 40 = 230, so a 400x600 bitmap gets 600*230/400 = 345.
                // Only the height is applied; the width stays as set in getView.
                int margin10 = DensityUtils.dip2px(imageView.getContext(), 20.0F);
                int width = screenWidth * 1 / 4 - margin10;
                int height = loadedImage.getHeight() * width / loadedImage.getWidth();
                imageView.getLayoutParams().height = height;
                
                imageView.setImageBitmap(loadedImage);
            }
        }
        
    }
    
}
