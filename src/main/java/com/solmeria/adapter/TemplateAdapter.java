/*
 * Builds each template row by inflating a fresh layout for the row's header type and sizing its
 * images from the screen width. It loads those images with slot-specific URLs and gives each image
 * whose piece has type "3" a click listener that receives the adapter and the whole row. setItems
 * swaps in the given lists by reference and redraws. All image loads share one options object,
 * with placeholders, caching and RGB_565 decoding, and one listener that fades each URL in only
 * the first time it loads.
 */
package com.solmeria.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvarex.R;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.model.TemplateRow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Adapter for template rows. Each TemplateRow's header type, "1" to "5", picks one of five layouts,
 * which are filled from the row's first, second and third pieces.
 */
public class TemplateAdapter extends BaseAdapter {

	private List<TemplateRow> items = new ArrayList<TemplateRow>();
	private List items2 = new ArrayList();
	int screenWidth = 0;
	Context context;
	DisplayImageOptions  options;
    ImageLoader imageLoader;
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener = new TemplateImageListener();
	private LayoutInflater inflater;
	
	public TemplateAdapter(Context context) {
		this.context = context;
		screenWidth = ImageUrlUtils.getActivityWidth(context);
		this.inflater = LayoutInflater.from(context);
		// The mmls_listm drawable stands in while loading, for empty URLs and on failure; images
		// are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.mmls_listm).showImageForEmptyUri(R.drawable.mmls_listm).showImageOnFail(R.drawable.mmls_listm).cacheInMemory().cacheOnDisc()
		.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).build();
		imageLoader = ImageLoader.getInstance();
	}
	
    /**
     * Keeps both lists by reference, so changes the caller makes later show up in the next
     * getView; a null items list makes getCount throw.
     */
    public void setItems(List<TemplateRow> items,List items2) 
    {
		this.items = items;
		this.items2 = items2;
		notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the TemplateRow that getView casts back.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each local only passes a found view into the holder, which then carries the sizing and
		// the binding below.
		ImageView img1 = null,img2 = null,img3 = null,img4 = null,img5 = null,
		img6 = null,img7 = null,img8 = null,img9 = null,img10 = null,img11 = null;
		TextView txt_tmp1;
		final TemplateRow tempItem = (TemplateRow) getItem(position);
		// A fresh holder per call that is never stored with setTag; it only links the layout
		// branch to the binding branch that follows.
		TemplateViewHolder holder = null;
		// the header type selects the row layout
		if(tempItem.getHeader().getType().equals("1"))
		{
			holder = new TemplateViewHolder();
			// Inflating every time discards convertView, so a recycled row of another type never
			// supplies mismatched views.
			convertView = inflater.inflate(R.layout.template1, null);
			
			txt_tmp1 = (TextView) convertView.findViewById(R.id.txt_tmp1);
			holder.titleView = txt_tmp1;
		}else if(tempItem.getHeader().getType().equals("2"))
		{
            convertView = inflater.inflate(R.layout.template2, null);
            holder = new TemplateViewHolder();
            img1 = (ImageView) convertView.findViewById(R.id.tmp2_img1);
            img2 = (ImageView) convertView.findViewById(R.id.tmp2_img2);
            holder.image1 = img1;
            holder.image2 = img2;
            
        	// Both images get a fixed height of half the screen width minus 2 as minimum and
        	// maximum: 720 gives 358.
        	holder.image1.setMinimumHeight(screenWidth * 1/2 -2);
			holder.image1.setMaxHeight(screenWidth * 1/2 -2);
        	holder.image2.setMinimumHeight(screenWidth * 1/2 -2);
			holder.image2.setMaxHeight(screenWidth * 1/2 -2);
		}else if(tempItem.getHeader().getType().equals("3"))
		{
            convertView = inflater.inflate(R.layout.template3, null);
            holder = new TemplateViewHolder();
            img3 = (ImageView) convertView.findViewById(R.id.tmp3_img1);
            img4 = (ImageView) convertView.findViewById(R.id.tmp3_img2);
            img5 = (ImageView) convertView.findViewById(R.id.tmp3_img3);
            holder.image3 = img3;
            holder.image4 = img4;
            holder.image5 = img5;
            // The large image takes two thirds of the width and is 10 px taller than wide, so 720
            // gives 480 wide by 490 high, while the two small ones get 240 square. Multiplying
            // before dividing keeps precision: 1080 * 2 / 3 is 720.
            holder.image3.setMinimumHeight(screenWidth * 2/3 + 10);
            holder.image3.setMinimumWidth(screenWidth * 2/3);
            holder.image4.setMinimumHeight(screenWidth * 1/3);
            holder.image4.setMinimumWidth(screenWidth * 1/3);
            holder.image5.setMinimumHeight(screenWidth * 1/3);
            holder.image5.setMinimumWidth(screenWidth * 1/3);
		}else if(tempItem.getHeader().getType().equals("4"))
		{
			convertView = inflater.inflate(R.layout.template4, null);
			holder = new TemplateViewHolder();
            img6 = (ImageView) convertView.findViewById(R.id.tmp4_img1);
            img7 = (ImageView) convertView.findViewById(R.id.tmp4_img2);
            img8 = (ImageView) convertView.findViewById(R.id.tmp4_img3);
            holder.image6 = img6;
            holder.image7 = img7;
            holder.image8 = img8;
            // Mirror of type "3": at 720, two small 240 by 240 images come first and the large 480
            // by 490 slot holds the third piece.
            holder.image6.setMinimumHeight(screenWidth * 1/3);
            holder.image6.setMinimumWidth(screenWidth * 1/3);
            holder.image7.setMinimumHeight(screenWidth * 1/3);
            holder.image7.setMinimumWidth(screenWidth * 1/3);
            holder.image8.setMinimumHeight(screenWidth * 2/3 + 10);
            holder.image8.setMinimumWidth(screenWidth * 2/3);
		}else if(tempItem.getHeader().getType().equals("5"))
		{
			convertView = inflater.inflate(R.layout.template5, null);
			holder = new TemplateViewHolder();
            img9 = (ImageView) convertView.findViewById(R.id.tmp5_img1);
            img10 = (ImageView) convertView.findViewById(R.id.tmp5_img2);
            img11 = (ImageView) convertView.findViewById(R.id.tmp5_img3);
            holder.image9 = img9;
            holder.image10 = img10;
            holder.image11 = img11;
            // Three equal slots, each a third of the width wide and one pixel less high: 720 gives
            // 240 wide by 239 high.
            holder.image9.setMinimumHeight(screenWidth * 1/3 - 1);
            holder.image9.setMaxHeight(screenWidth * 1/3 - 1);
            holder.image9.setMinimumWidth(screenWidth * 1/3 );
            holder.image10.setMinimumHeight(screenWidth * 1/3 - 1);
            holder.image10.setMaxHeight(screenWidth * 1/3 - 1);
            holder.image10.setMinimumWidth(screenWidth * 1/3 );
            holder.image11.setMinimumHeight(screenWidth * 1/3 - 1);
            holder.image11.setMaxHeight(screenWidth * 1/3 - 1);
            holder.image11.setMinimumWidth(screenWidth * 1/3 );
		}
		
		// only entries of type "3" open a product page
		if(tempItem.getHeader().getType().equals("1"))
		{
			// Type "1" shows only the first piece's title, with no images or click handling.
			holder.titleView.setText(tempItem.getFirstPiece().getTitle());
		}else if(tempItem.getHeader().getType().equals("2"))
		{
			// Type "2" images go through ensureImageSizeSuffix; the later types pick cover, icon
			// or avatar URLs by slot size instead.
			imageLoader.displayImage(ImageUrlUtils.ensureImageSizeSuffix(tempItem.getFirstPiece().getImageUrl(),context), holder.image1, options, listener);
	        imageLoader.displayImage(ImageUrlUtils.ensureImageSizeSuffix(tempItem.getSecondPiece().getImageUrl(),context), holder.image2, options, listener);
			// A piece of type "3" gets a product-page listener; other piece types leave the image
			// without one. Because rows are never reused, no stale listener carries over.
			if(tempItem.getFirstPiece().getType().equals("3"))
			{
				// Opens the first piece's product page.
				holder.image1.setOnClickListener(new TemplateTwoLeftClickListener(this,tempItem));
            }else if(tempItem.getFirstPiece().getType().equals("4"))
            {
            };
            // Checked independently of the first piece, so either image, both or neither can end
            // up clickable.
            if(tempItem.getSecondPiece().getType().equals("3"))
            {
            	// Opens the second piece's product, building the same intent as the type "5"
            	// middle listener.
            	holder.image2.setOnClickListener(new TemplateTwoRightClickListener(this,tempItem));
            }else if(tempItem.getSecondPiece().getType().equals("4"))
            {
            };
		}else if(tempItem.getHeader().getType().equals("3"))
		{
			// The large slot gets a cover-size URL and the two small slots get icon-size URLs.
			imageLoader.displayImage(ImageUrlUtils.getCoverImageUrl(tempItem.getFirstPiece().getImageUrl(),context), holder.image3, options, listener);
	        imageLoader.displayImage(ImageUrlUtils.getIconImageUrl(tempItem.getSecondPiece().getImageUrl(),context), holder.image4, options, listener);
	        imageLoader.displayImage(ImageUrlUtils.getIconImageUrl(tempItem.getThirdPiece().getImageUrl(),context), holder.image5, options, listener);
	        
			if(tempItem.getFirstPiece().getType().equals("3"))
			{
				holder.image3.setOnClickListener(new TemplateThreeLeftClickListener(this,tempItem));
            }else if(tempItem.getFirstPiece().getType().equals("4"))
            {
            };
            if(tempItem.getSecondPiece().getType().equals("3"))
            {
            	// Each slot has its own listener class, and all of them receive the whole row.
            	holder.image4.setOnClickListener(new FirstProductClickListener(this,tempItem));
            }else if(tempItem.getSecondPiece().getType().equals("4"))
            {
            };
            if(tempItem.getThirdPiece().getType().equals("3"))
            {
            	holder.image5.setOnClickListener(new SecondProductClickListener(this,tempItem));
            }else if(tempItem.getThirdPiece().getType().equals("4"))
            {
            };
		}else if(tempItem.getHeader().getType().equals("4"))
		{
			// The same split reversed: icon URLs for the first two pieces and a cover URL for the
			// third, which fills the large slot.
			imageLoader.displayImage(ImageUrlUtils.getIconImageUrl(tempItem.getFirstPiece().getImageUrl(),context), holder.image6, options, listener);
	        imageLoader.displayImage(ImageUrlUtils.getIconImageUrl(tempItem.getSecondPiece().getImageUrl(),context), holder.image7, options, listener);
	        imageLoader.displayImage(ImageUrlUtils.getCoverImageUrl(tempItem.getThirdPiece().getImageUrl(),context), holder.image8, options, listener);
			if(tempItem.getFirstPiece().getType().equals("3"))
			{
				holder.image6.setOnClickListener(new ThirdProductClickListener(this,tempItem));
            }else if(tempItem.getFirstPiece().getType().equals("4"))
            {
            };
            if(tempItem.getSecondPiece().getType().equals("3"))
            {
            	holder.image7.setOnClickListener(new FourthProductClickListener(this,tempItem));
            }else if(tempItem.getSecondPiece().getType().equals("4"))
            {
            };
            if(tempItem.getThirdPiece().getType().equals("3"))
            {
            	holder.image8.setOnClickListener(new FifthProductClickListener(this,tempItem));
            }else if(tempItem.getThirdPiece().getType().equals("4"))
            {
            };
		}else if(tempItem.getHeader().getType().equals("5"))
		{
			// All three equal slots load avatar-size URLs.
			imageLoader.displayImage(ImageUrlUtils.getAvatarImageUrl(tempItem.getFirstPiece().getImageUrl(),context), holder.image9, options, listener);
	        imageLoader.displayImage(ImageUrlUtils.getAvatarImageUrl(tempItem.getSecondPiece().getImageUrl(),context), holder.image10, options, listener);
	        imageLoader.displayImage(ImageUrlUtils.getAvatarImageUrl(tempItem.getThirdPiece().getImageUrl(),context), holder.image11, options, listener);
        	if(tempItem.getFirstPiece().getType().equals("3"))
        	{
        		holder.image9.setOnClickListener(new SixthProductClickListener(this,tempItem)); 
        	}else if(tempItem.getFirstPiece().getType().equals("4"))
        	{
        	}
            if(tempItem.getSecondPiece().getType().equals("3"))
            {
            	// Opens the second piece, while the listener below opens the third; neither sets a
            	// transition.
            	holder.image10.setOnClickListener(new TemplateFiveMiddleClickListener(this,tempItem));
            }else if(tempItem.getSecondPiece().getType().equals("4"))
            {
            }
            if(tempItem.getThirdPiece().getType().equals("3"))
            {
            	holder.image11.setOnClickListener(new TemplateFiveRightClickListener(this,tempItem));
            }else if(tempItem.getThirdPiece().getType().equals("4"))
            {
            }
        }
		// For a header type outside "1" to "5" neither chain matched, so the view passed in comes
		// back unchanged, which is null when there was nothing to recycle.
		return convertView;
	}	

	
    /**
     * Holds one field per image slot across all five layouts; each layout fills only its own
     * fields and leaves the rest null, so binding must read the fields that match the same header
     * type.
     */
    static class TemplateViewHolder{
    	TextView titleView;
    	ImageView image1;
    	ImageView image2;
    	ImageView image3;
    	ImageView image4;
    	ImageView image5;
    	ImageView image6;
    	ImageView image7;
    	ImageView image8;
    	ImageView image9;
    	ImageView image10;
    	ImageView image11;
    }
    private static class TemplateImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
    {

        /**
         * One list per listener class, shared by every TemplateAdapter; a URL already faded in
         * anywhere in these rows later shows without animation, and contains walks every stored
         * URL.
         */
        static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;

                // fade in only the first time an image URL is shown
                boolean firstDisplay = !loadedUrls.contains(imageUri);
                if (firstDisplay) {
                    com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUrls.add(imageUri);
                } else {
                    // For a repeated URL the bitmap is set directly, without a fade.
                    imageView.setImageBitmap(loadedImage);
                }
            }
        }
    }
}
