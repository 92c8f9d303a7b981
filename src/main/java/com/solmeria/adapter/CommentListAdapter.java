/*
 * Binds a list of Metadata comments to list rows. Each row shows an avatar, name, floor, time,
 * emoticon-rendered text, attached images, up to two inline replies and an optional product card.
 * Images load through Universal Image Loader with two listeners: one sizes attachment and product
 * images from their aspect ratio, and one fades avatars in. Click listeners created on each bind
 * carry this adapter and the row's Metadata to the detail screen, the product screen or the delete
 * dialog. After a successful delete, the item is removed from items and setItems is called to
 * refresh. Recycled rows are cleared by resetHolder before they are rebound.
 */
package com.solmeria.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyretro.EmoticonCache;
import com.cyretro.FaceSpanBuilder;
import com.pelvarex.R;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.model.Caption;
import com.solmeria.model.Dimensions;
import com.solmeria.model.Inventory;
import com.solmeria.model.Metadata;
import com.solmeria.utils.DensityUtils;
import com.solmeria.utils.TimeFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter
{
	/**
	 * getView casts every element to Metadata. The delete result path removes from this list
	 * directly by the position captured at bind time.
	 */
	List items = new ArrayList();
	private LayoutInflater inflater;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	/**
	 * Static so that the static TallImageListener can read it. Each constructor call overwrites it
	 * with the current activity width, and all adapters share it.
	 */
	static int screenWidth = 0;
	EmoticonCache faceHelper = null;
	/**
	 * Per adapter; every listener class reads its own adapter's. TallImageListener uses the
	 * context of the view it loads into.
	 */
	Context context;
	/**
	 * Stays "0" until the constructor runs. It is sent as an Intent extra and in the delete
	 * request.
	 */
	String userId = "0";
	String version = "0";
	public String placeholder = "0";

	/**
	 * Used for attachment and product images; it sets each view's height from the bitmap's aspect
	 * ratio.
	 */
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new TallImageListener();
	FadeImageListener fadeListener = new FadeImageListener();
	/**
	 * Reassigned on every getView call to the holder of the row being bound.
	 */
	private ItemHolder holder = null;
	
	public CommentListAdapter(Context ctx, String user, String ver, DisplayImageOptions options,
			ImageLoader imgloader)
	{
		context = ctx;
		userId = user;
		version = ver;
		// Must run before any getView, because it sets both displayOptions and imageLoader.
		initOptions();
		// The "f_static_" prefix matches the pattern FaceSpanBuilder.build searches for in getView
		// and toFaceText.
		faceHelper = EmoticonCache.getInstance(96, R.drawable.sc_exclamation_mark,
				"f_static_");
        screenWidth = ImageUrlUtils.getActivityWidth(context);
		inflater = LayoutInflater.from(context);
	}
	
	private void initOptions()
	{
		// Images are cached in memory and on disc, decoded as RGB_565 with integer in-sample
		// scaling, and drawn with corners rounded by 15 px.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(15)).build();
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * Replaces the backing list and triggers a redraw. The delete result path passes the same list
	 * back after removing from it, which still fires the refresh.
	 */
	public void setItems(List padapter)
	{
		this.items = padapter;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return this.items.size();
	}

	@Override
	public Object getItem(int i)
	{
		// Returns null for an index past the end (for example, i = 3 with 3 items), and getView
		// then skips all binding for that row.
		return this.items != null && this.items.size() > 0 && i <= this.items.size() - 1
				? this.items.get(i) : null;
	}

	@Override
	public long getItemId(int i)
	{
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup)
	{
		Metadata meta = (Metadata) getItem(position);
		// A null view means a fresh row, so child views are found once and cached in the tag
		// holder. A recycled row reuses its tag and is first cleared of the previous item's state.
		if (view == null)
		{
			view = inflater.inflate(R.layout.bbsdetialsitem, null);
			holder = new ItemHolder();
			holder.avatar = ((ImageView) view.findViewById(R.id.feed_item_iv_avatar));
			holder.deleteButton = ((ImageView) view.findViewById(R.id.feed_item_delete));
			holder.replyButton = ((ImageView) view.findViewById(R.id.feed_item_replay));
			holder.nameText = ((TextView) view.findViewById(R.id.feed_item_htv_name));
			holder.timeText = ((TextView) view.findViewById(R.id.feed_item_htv_time));
			holder.contentText = ((TextView) view.findViewById(R.id.feed_item_etv_content));
			holder.hostImage = ((ImageView) view.findViewById(R.id.img_replay_host));
			holder.floorText = ((TextView) view.findViewById(R.id.feed_item_htv_floor));
			holder.imagesLayout = ((LinearLayout) view.findViewById(R.id.layout_imgs));
			holder.rootLayout = ((RelativeLayout) view.findViewById(R.id.feed_item_layout_root));

			//产品购买
			holder.productLayout = ((RelativeLayout) view.findViewById(R.id.lay_prod));
			holder.productImage = ((ImageView) view.findViewById(R.id.prod_img));
			holder.productDesc = ((TextView) view.findViewById(R.id.prod_des));
			holder.productPrice = ((TextView) view.findViewById(R.id.prod_price));
			view.setTag(holder);
		} else
		{
			holder = (ItemHolder) view.getTag();

			resetHolder(holder, meta);
		}

		// The reply-area views are looked up on every bind rather than kept in the holder.
		LinearLayout replay = (LinearLayout) view.findViewById(R.id.layout_repaly);
		LinearLayout comment = (LinearLayout) view.findViewById(R.id.layout_comment);
		LinearLayout comment2 = (LinearLayout) view.findViewById(R.id.layout_comment2);
		TextView h_t1 = (TextView) view.findViewById(R.id.txt_replay_from);
		TextView h_t12 = (TextView) view.findViewById(R.id.txt_replay_from2);
		ImageView host_c = (ImageView) view.findViewById(R.id.img_replay_hostcoments);
		ImageView host_c2 = (ImageView) view.findViewById(R.id.img_replay_hostcoments2);
		TextView f_t = (TextView) view.findViewById(R.id.txt_replay_to);
		TextView f_t2 = (TextView) view.findViewById(R.id.txt_replay_to2);
		TextView h_c = (TextView) view.findViewById(R.id.txt_replay_content);
		TextView h_t = (TextView) view.findViewById(R.id.txt_replay_time);
		TextView h_c2 = (TextView) view.findViewById(R.id.txt_replay_content2);
		TextView h_t2 = (TextView) view.findViewById(R.id.txt_replay_time2);
		TextView txt_lookmore = (TextView) view.findViewById(R.id.txt_lookmore);

		SpannableString spannable;
		if (meta != null)
		{
			imageLoader.displayImage(meta.getSource(), holder.avatar,
					displayOptions, fadeListener);

			holder.nameText.setText(meta.getFormat());

			// Wraps the value as an ordinal floor label, for example "第5楼" when getTag returns
			// "5".
			holder.floorText.setText("第" + meta.getTag() + "楼");

			// 点击事件
			holder.rootLayout.setOnClickListener(new CommentClickListener(this, meta));

			// The host badge shows only when getOwner and getUnit return equal strings.
			if (meta.getOwner().equals(meta.getUnit()))
			{
				holder.hostImage.setVisibility(View.VISIBLE);
			} else
			{
				holder.hostImage.setVisibility(View.GONE);
			}

			// The delete button is made visible only when this adapter's userId equals getUnit.
			// The Handler is created on the binding thread, so DeleteTask can later post its
			// result back to that thread.
			if (userId.equals(meta.getUnit()))// 只有回复人可以删除
			{
				Log.e("用户id", meta.getUnit());
				final Handler handler = new Handler();
				holder.deleteButton.setVisibility(View.VISIBLE);
				
				holder.deleteButton.setOnClickListener(new CommentListDeleteClickListener(this, meta, handler,
						position));
			}

			try
			{
				// Below Honeycomb the raw getNote string is shown; otherwise it passes through
				// TimeFormatter. Any exception leaves whatever text the view already held.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
				{
					holder.timeText.setText(meta.getNote());
				} else
				{
					holder.timeText.setText(TimeFormatter.format(meta.getNote()));
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}

			// If conversion throws, the raw text, or "" when there is none, goes to FaceSpanBuilder.
			String facestr = null;
			try
			{
				facestr = faceHelper.textToCode(this.context,
						meta.getVersion(), 0);
			} catch (Exception e1)
			{
				e1.printStackTrace();
				facestr = meta.getVersion() == null ? "" : meta.getVersion();
			}
			// If build throws one of the three caught types, contentText keeps its previous text
			// and no text click listener is set.
			try
			{
				spannable = FaceSpanBuilder.build(context, facestr,
						"f_static_[0-9]{3}b");
				holder.contentText.setText(spannable);

				holder.contentText.setOnClickListener(new TextClickListener(this, meta));

			} catch (NumberFormatException e)
			{
				e.printStackTrace();
			} catch (SecurityException e)
			{
				e.printStackTrace();
			} catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}

			// 设置评论图片
			if (meta.getSections() != null && meta.getSections().size() > 0)
			{
				// Each attachment gets a new ImageView as wide as screenWidth minus dipToPx(41).
				// For example, on a 1080 px screen where dipToPx returns 123, the width is 957;
				// its height is set later by TallImageListener.
				for (int f = 0; f < meta.getSections().size(); f++)
				{

					ImageView imageview = new ImageView(context);
					RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(screenWidth
							- DensityUtils.dipToPx(context, 41.0F),
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					imageview.setLayoutParams(params2);
					imageview.setPadding(0, 5, 0, 0);

					// 加载图片
					imageLoader.displayImage(
							((Dimensions) meta.getSections().get(f)).getColor(), imageview,
							displayOptions, imageListener);
					imageview.setScaleType(ImageView.ScaleType.FIT_XY);
					holder.imagesLayout.addView(imageview);
				}
			}

			// 回复内容
			if (meta.getReferences() != null && meta.getReferences().size() > 0)
			{
				replay.setVisibility(View.VISIBLE);
				txt_lookmore.setOnClickListener(new MoreClickListener(this, meta));

				// With two or more replies, both reply blocks are filled from entries 0 and 1.
				// With exactly one, only the first block is filled and comment2 is hidden.
				if (meta.getReferences().size() >= 2)
				{
					Caption res = (Caption) meta.getReferences().get(0);// 第一条
					comment2.setVisibility(View.VISIBLE);
					h_t1.setText(res.getSubtitle());
					try
					{
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
						{
							h_t.setText(res.getCaption());
						} else
						{
							h_t.setText(TimeFormatter.format(res.getCaption()));
						}
					} catch (Exception e)
					{
						e.printStackTrace();
					}

					// The host-reply badge shows when the reply's getTitle equals the comment's
					// getOwner.
					if (res.getTitle().equals(meta.getOwner()))// 楼主回复
					{
						host_c.setVisibility(View.VISIBLE);
					} else
					{
						host_c.setVisibility(View.GONE);
					}

					// toFaceText returns null when span building fails, and TextView.setText
					// treats null as empty text.
					h_c.setText(toFaceText(res.getImageUrl()));

					Caption res2 = (Caption) meta.getReferences().get(1);// 第二条回复
					h_t12.setText(res2.getSubtitle());
					try
					{
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
						{
							h_t2.setText(res2.getCaption());
						} else
						{
							h_t2.setText(TimeFormatter.format(res2.getCaption()));
						}
					} catch (Exception e)
					{
						e.printStackTrace();
					}
					if (res2.getTitle().equals(meta.getOwner()))// 楼主回复
					{
						host_c2.setVisibility(View.VISIBLE);
					} else
					{
						host_c2.setVisibility(View.GONE);
					}
					h_c2.setText(toFaceText(res2.getImageUrl()));
				} else
				{
					comment2.setVisibility(View.GONE);
					Caption res = (Caption) meta.getReferences().get(0);// 第一条
					h_t1.setText(res.getSubtitle());
					try
					{
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
						{
							h_t.setText(res.getCaption());
						} else
						{
							h_t.setText(TimeFormatter.format(res.getCaption()));
						}
					} catch (Exception e)
					{
						e.printStackTrace();
					}

					if (res.getTitle().equals(meta.getOwner()))// 楼主回复
					{
						host_c.setVisibility(View.VISIBLE);
					} else
					{
						host_c.setVisibility(View.GONE);
					}

					h_c.setText(toFaceText(res.getImageUrl()));
				}

			} else
			{
				// Both reply blocks are hidden so that a recycled row does not keep the replies of
				// a previous item.
				replay.setVisibility(View.GONE);
				comment2.setVisibility(View.GONE);
			}

			Inventory ele = meta.getExtraInfo();
			// Same condition the click listeners use to decide whether to attach the "prods"
			// extra.
			if (ele != null && !ele.getLeadTime().equals("0"))
			{
				holder.productLayout.setVisibility(View.VISIBLE);

				String urlprod = ele.getPriceTier();
				// A URL containing either marker is first rewritten by
				// ImageUrlUtils.getSmallAvatarUrl; any other URL loads as given. Neither call
				// passes displayOptions.
				if (urlprod.indexOf("taobao") == -1 && urlprod.indexOf("alicdn") == -1)
				{
					// 加载产品图片
					ImageLoader.getInstance().displayImage(urlprod,
							holder.productImage, imageListener);
				} else
				{
					// 加载产品图片
					ImageLoader.getInstance().displayImage(
							ImageUrlUtils.getSmallAvatarUrl(urlprod, context),
							holder.productImage, imageListener);
				}

				holder.productDesc.setText(ele.getMaxOrder());
				// The price is shown after a yuan sign, for example "￥25" for a stock count of
				// "25".
				holder.productPrice.setText("￥" + ele.getStockCount());

				holder.productLayout.setOnClickListener(new CommentListProductClickListener(this, ele));
			} else
			{
				// Both texts are cleared so that a recycled row cannot show a previous product's
				// values.
				holder.productLayout.setVisibility(View.GONE);
				holder.productDesc.setText("");
				holder.productPrice.setText("");
			}
		}

		return view;
	}

	/**
	 * getView only adds attachment views and does not remove them, so without removeAllViews the
	 * images of earlier items would pile up on each rebind. meta is not read here.
	 */
	protected void resetHolder(ItemHolder holder, Metadata meta)
	{
		holder.deleteButton.setVisibility(View.GONE);
		holder.hostImage.setVisibility(View.GONE);
		// 评论图片
		holder.imagesLayout.removeAllViews();
		// 产品
		holder.productLayout.setVisibility(View.GONE);
	}

	/**
	 * Uses the same two steps as the main content text. textToCode runs first, falling back to str
	 * or "" on any exception; FaceSpanBuilder.build then applies the f_static_ pattern. Returns
	 * null if build throws one of the three caught types.
	 */
	public SpannableString toFaceText(String str)
	{
		String facestr = null;
		SpannableString spanhs = null;
		try
		{
			facestr = faceHelper.textToCode(this.context, str, 0);
		} catch (Exception e1)
		{
			e1.printStackTrace();
			facestr = str == null ? "" : str;
		}
		try
		{
			spanhs = FaceSpanBuilder.build(context, facestr,
					"f_static_[0-9]{3}b");
		} catch (NumberFormatException e)
		{
			e.printStackTrace();
		} catch (SecurityException e)
		{
			e.printStackTrace();
		} catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		return spanhs;
	}

	/**
	 * Views found once per inflated row and stored as that row's tag, so recycled rows skip
	 * findViewById for these.
	 */
	static class ItemHolder
	{
		ImageView avatar;
		TextView nameText;
		TextView timeText;
		TextView contentText;
		TextView floorText;
		ImageView deleteButton;
		ImageView replyButton;
		ImageView hostImage;
		LinearLayout imagesLayout;
		RelativeLayout rootLayout;
		RelativeLayout productLayout;
		ImageView productImage;
		TextView productDesc;
		TextView productPrice;
	}

	private static class TallImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
	{
		/**
		 * Static and synchronized, so every adapter and loader thread shares one record. A URI is
		 * faded in only the first time any view finishes loading it.
		 */
		static final List seenUrls = Collections.synchronizedList(new LinkedList());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
		{
			if (bitmap != null)
			{
				final ImageView imageView = (ImageView) view;
				boolean firstDisplay = !seenUrls.contains(imageUri);
				if (firstDisplay)
				{
					// 第一次下载图片
					com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
					seenUrls.add(imageUri);
				}

				// Scales the display width by the bitmap's aspect ratio. For example, width 957
				// and a 400x800 bitmap give 957*800/400 = 1914. Multiplying before dividing keeps
				// integer precision.
				int height = (screenWidth
						- DensityUtils.dipToPx(imageView.getContext(), 41.0F))
						* bitmap.getHeight() / bitmap.getWidth();
				imageView.getLayoutParams().height = height;
				imageView.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * Applied to avatars. On a URI's first completion it only runs the fade over the view's
	 * current image; on repeat completions it sets the bitmap directly with no fade.
	 */
	private static class FadeImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
	{
		static final List seenUrls = Collections.synchronizedList(new LinkedList());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
		{
			if (bitmap != null)
			{
				final ImageView imageView = (ImageView) view;
				boolean firstDisplay = !seenUrls.contains(imageUri);
				if (firstDisplay)
				{
					// 第一次下载图片
					com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
					seenUrls.add(imageUri);
				} else
				{
					imageView.setImageBitmap(bitmap);
				}
			}
		}
	}

}
