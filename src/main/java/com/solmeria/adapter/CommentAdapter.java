/*
 * Binds a list of comment replies to rows of a comment screen: setComments swaps in the list and
 * refreshes, and getView inflates or recycles a row through CommentViewHolder, fills in author,
 * time and emoticon-rendered content, and wires click listeners for the row and for deleting. Two
 * of the user ids given at construction decide, row by row, whether the host icon and the delete
 * button appear. hideActions resets those controls on recycled rows before rebinding, because a
 * reused row may still show them from an earlier reply.
 */
package com.solmeria.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyretro.EmoticonCache;
import com.cyretro.FaceSpanBuilder;
import com.pelvarex.BBScomments;
import com.pelvarex.R;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.model.CatalogEntry;
import com.solmeria.utils.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

	Context context;
	List comments =new ArrayList();
	EmoticonCache emojiParser =null;
	private LayoutInflater inflater;
	private LayoutInflater activityInflater ;
	int screenWidth = 0;
	/**
	 * Compared with each reply's getUnit(); a match shows that row's delete button.
	 */
	String currentUserId ="0";
	String ownerId="0";
	/**
	 * A reply whose getUnit() equals this id gets the host icon.
	 */
	String replyUserId ="0";
	EditText inputBox;
	public String defaultValue="0";
	public CommentAdapter(Context c,String userId,String owner,String replyUser,EditText et) {
		this.context = c;
		this.currentUserId =userId;
		this.replyUserId =replyUser;
		this.ownerId = owner;
		this.inputBox = et;
		this.emojiParser = EmoticonCache.getInstance(96, R.drawable.sc_exclamation_mark, "f_static_");
		screenWidth = ImageUrlUtils.getActivityWidth(c);
		inflater = LayoutInflater.from(c);
		// The context must be a BBScomments instance; any other Context makes this cast throw
		// ClassCastException.
		activityInflater = ((BBScomments) c).getLayoutInflater();
	}

	/**
	 * The adapter keeps the caller's list object itself, so later changes to that list show after
	 * the next refresh; getCount assumes it is non-null.
	 */
	public void setComments(List commentsList) {

		comments = commentsList;
		notifyDataSetChanged();
	}

	public int getCount() {

		return comments.size();
	}

	/**
	 * Returns null for an empty list or a position past the end, and getView then returns the row
	 * without binding anything.
	 */
	public Object getItem(int position) {

		if ((comments != null) && (comments.size() > 0)
				&& (position <= comments.size() - 1)) {
			return comments.get(position);
		} else {
			return null;
		}

	}

	public long getItemId(int position) {

		return position;
	}
	static class CommentViewHolder {
		LinearLayout rootLayout;
		TextView replyFromText;
		TextView replyToText;
		TextView contentText;
		TextView timeText;
		ImageView deleteButton;
		ImageView hostIcon;
	}
	/**
	 * Shared by every getView call and overwritten each time, so it only refers to the row being
	 * bound in the current call.
	 */
	private CommentViewHolder viewHolder = null;
	public View getView(int i, View convertView, ViewGroup arg2) {
		// A new Handler bound to the calling thread is made on each call and handed to the delete
		// listener together with the row position.
		Handler handler = new Handler();
		View replyItemView = null;
		
		final CatalogEntry.Metadata reply = (CatalogEntry.Metadata) getItem(i);
		if (convertView == null) {
			replyItemView = inflater.inflate(R.layout.bbscommentsitem, null);
			viewHolder = new CommentViewHolder();
			viewHolder.rootLayout =(LinearLayout) replyItemView.findViewById(R.id.feed_item_layout_root);
			viewHolder.deleteButton =(ImageView) replyItemView.findViewById(R.id.feed_item_delete);
			viewHolder.replyFromText =(TextView) replyItemView.findViewById(R.id.txt_replay_from);
			viewHolder.hostIcon =(ImageView) replyItemView.findViewById(R.id.img_replay_hostcoments);
			viewHolder.replyToText =(TextView) replyItemView.findViewById(R.id.txt_replay_to);
			viewHolder.contentText =(TextView) replyItemView.findViewById(R.id.txt_replay_content);
			viewHolder.timeText =(TextView) replyItemView.findViewById(R.id.txt_replay_time);
			replyItemView.setTag(viewHolder);
		} else {
			replyItemView= convertView;
			viewHolder =(CommentViewHolder) replyItemView.getTag();
			// Only recycled rows are reset here; freshly inflated rows rely on the visibility set
			// in the layout.
			hideActions(viewHolder,reply);
		}
		if (reply != null) {		
			viewHolder.replyFromText.setText(reply.getFormat());
			viewHolder.rootLayout.setOnClickListener(new ReplyClickListener(this,reply));
			
			if(replyUserId.equals(reply.getUnit())){
				viewHolder.hostIcon.setVisibility(View.VISIBLE);
			}
			if(currentUserId.equals(reply.getUnit())){
				Log.e("用户id", reply.getUnit());
				viewHolder.deleteButton.setVisibility(View.VISIBLE);
				viewHolder.deleteButton.setOnClickListener(new CommentDeleteClickListener(this,reply, handler, i));

			}
			
			// The result of reformat is discarded; if it or the parsing below throws, the catch
			// leaves the time text as it was, which on a recycled row is the previous reply's
			// time.
			try {
				TimeFormatter.reformat(reply.getNote(),
						"yyyy/MM/dd HH:mm:ss");
				// Below API 11 the raw note string is shown; from API 11 on it is parsed with the
				// pattern and formatted with the default format.
				if (Build.VERSION.SDK_INT < 11) {
					viewHolder.timeText.setText(reply.getNote());
				}else{
				viewHolder.timeText.setText(TimeFormatter
						.formatDefault(TimeFormatter.parse(
								TimeFormatter.parseDefault(reply.getNote()),
								"yyyy/MM/dd HH:mm:ss")));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If textToCode throws, the raw body, or "" when there is none, is used instead.
			String emojiStr = null;

			try {
				emojiStr = emojiParser.textToCode(context,reply.getVersion(),0);
				
			
				
			} catch (Exception e) {
				e.printStackTrace();
				emojiStr = reply.getVersion() == null ? "" : reply.getVersion();
			}
			
			Log.e("内容1", emojiStr);
			SpannableString ChatString = null;
			try {
				// Spans are built for codes matching the pattern, for example f_static_012b; if
				// one of the three caught exceptions is thrown, the content text is not updated.
				ChatString = FaceSpanBuilder.build(context, emojiStr, "f_static_[0-9]{3}b");
				viewHolder.contentText.setText(ChatString);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}


		}

		return replyItemView;
	}
	/**
	 * The item argument is not used; the three controls are hidden so that the row is rebound from
	 * a clean state.
	 */
	protected void hideActions(CommentViewHolder viewHolder2,CatalogEntry.Metadata item) {
		viewHolder2.deleteButton.setVisibility(View.GONE);
		viewHolder2.hostIcon.setVisibility(View.GONE);
		viewHolder2.replyToText.setVisibility(View.GONE);
		
		
	}
	
	
}
