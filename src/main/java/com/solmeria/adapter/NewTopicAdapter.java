/*
 * Binds AlbumRecord items to newtopicitem rows that show a title, a subtitle, a picture that opens
 * the album, and a like icon. On each bind the item's likeState is rebuilt from favoriteLogic: "1"
 * when the album is already liked, "2" otherwise. A tap on the like icon goes to
 * LikeClickListener, whose LikeUpdateThread calls the store and posts a LikeUiUpdater to this
 * adapter's handler; that updater changes the icon, flips likeState and calls showToast.
 */
package com.solmeria.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvarex.R;
import com.solmeria.base.MyApp;
import com.solmeria.customerControl.CustomToast;
import com.solmeria.customerControl.RoundedImageView;
import com.solmeria.logic.LocalDataStore;
import com.solmeria.model.AlbumRecord;
import com.pelvarex.newMainTab;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Topic rows with like toggles. likeState holds an item's like state and likeResult
 * holds the result of the last toggle.
 */
public class NewTopicAdapter extends BaseAdapter {
	Context context = null;
	/**
	 * Created with the constructing thread's Looper, so the adapter must be built on a thread with
	 * a Looper, normally the UI thread, for the posted LikeUiUpdater to touch views.
	 */
	Handler handler = new Handler();
	private List items = new ArrayList();
	/**
	 * Static, so one toast is shared by all instances; it is created by the first showToast call,
	 * using that instance's context.
	 */
	private static CustomToast toast = null;
	String sid;
	String version;
	String userId = "0";
	/**
	 * Must be non-null before the first getView, which calls hasLikedTopic on it.
	 */
	public LocalDataStore favoriteLogic;

	/**
	 * Stays null when newMainTab.instance was null at construction.
	 */
	DisplayImageOptions displayOptions;

	ImageLoader imageLoader;
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadListener;

	private LayoutInflater inflater;

	/**
	 * Shares the app's store and image loader, and newMainTab's display options while the main
	 * tabs are alive.
	 */
	public NewTopicAdapter(Context context, String ver, String uid, String s) {
		super();
		this.context = context;
		this.sid = s;
		this.version = ver;
		this.userId = uid;
		this.favoriteLogic= MyApp.logic;
		 if (newMainTab.instance != null) this.displayOptions=newMainTab.instance.displayOptions;
		 this.imageLoader=ImageLoader.getInstance();
		 loadListener=new NewTopicFadeInListener();
		this.inflater =  (LayoutInflater)this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Reuses the single toast. Below API 14 the visible toast is cancelled first, and then the
	 * icon and text are replaced with this call's values.
	 */
	final void showToast(int image, int msg) {
		if (NewTopicAdapter.toast != null) {
			if (Build.VERSION.SDK_INT < 14) {
				NewTopicAdapter.toast.cancel();
			}
		} else {
			NewTopicAdapter.toast = CustomToast.makeText(this.context, msg,
					Toast.LENGTH_SHORT);
		}
		toast.show();
		toast.setIcon(image);
		toast.setText(msg);
	}

	/**
	 * Takes the list as given, with no null or empty check; a null list makes getCount throw.
	 */
	public void setItems(List items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	private NewTopicViewHolder holder = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AlbumRecord item = (AlbumRecord) this.getItem(position);
		 // Both fields are reset on every bind, so a toggle result from an earlier bind is dropped
		 // and the store decides the state below.
		 item.setLikeState("0");
	     item.setLikeResult("");
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.newtopicitem, null);
			this.holder = new NewTopicViewHolder();
			this.holder.titleView = (TextView) convertView
					.findViewById(R.id.txt_main);
			this.holder.contentView = (TextView) convertView
					.findViewById(R.id.txt_ci);
			this.holder.imageView = (RoundedImageView)convertView.findViewById(R.id.img_topics);
			convertView.setTag(this.holder);
		} else {
			this.holder = (NewTopicViewHolder) convertView.getTag();
		}
		this.holder.titleView.setText(item.getTitle());
		this.holder.contentView.setText(item.getSubTitle());

		this.imageLoader.displayImage(item.getPicUrl(), this.holder.imageView,
				this.displayOptions,loadListener);
	
		this.holder.imageView.setOnClickListener(new AlbumOpenListener(this,item));

		// Looked up on every bind because the holder does not keep it.
		final ImageView likeView = (ImageView) convertView.findViewById(R.id.img_likes);
		if (this.favoriteLogic.hasLikedTopic(item.getAlbumId())) {
			likeView.setBackgroundResource(R.drawable.like_yes);
			item.setLikeState("1");
		} else {
			likeView.setBackgroundResource(R.drawable.like_no);
			item.setLikeState("2");
		}
		// The listener captures this item and this icon; a recycled row gets a new listener, so
		// taps act on the item it now shows.
		likeView.setOnClickListener(new LikeClickListener(this,item,likeView));
		return convertView;
	}
	
	
	// Fades an image in the first time its URI is shown, then sets it directly.
	private static class NewTopicFadeInListener  extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

		/**
		 * Kept apart from the other adapters' lists, but shared by every NewTopicAdapter instance.
		 */
		static final List loadingUris = Collections.synchronizedList(new LinkedList());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !loadingUris.contains(imageUri);
				if (firstDisplay) {
					com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
					loadingUris.add(imageUri);
				} else {
					imageView.setImageBitmap(loadedImage);
				}
			}
		}
	}
	
	

	private class NewTopicViewHolder {
		TextView titleView;
	
		TextView contentView;
		
		RoundedImageView imageView;
		
	}
}
