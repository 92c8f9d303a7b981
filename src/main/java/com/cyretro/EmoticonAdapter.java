/*
 * Supplies a list or grid widget with emoticon images from a shared list, one item view per entry,
 * reusing recycled views through a holder stored in each view's tag.
 */
package com.cyretro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelvarex.R;

import java.util.List;

public class EmoticonAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	/**
	 * Holder of the view most recently bound; getView reassigns it on every call, so it carries no
	 * state from one position to the next.
	 */
	private ViewHolder holder;
	private List items;
	
	public EmoticonAdapter(Context context, List items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null){
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.bbs_emoticons_item, null);
			holder.imageView = (ImageView) view.findViewById(R.id.image);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Entries must be Emoticon objects; a zero drawable id leaves the ImageView's current
		// image untouched.
		if (((Emoticon) items.get(position)).getDrawableId() != 0)
			holder.imageView.setImageResource(((Emoticon) items.get(position)).getDrawableId());

		return view;
	}
	public class ViewHolder {
		public ImageView imageView;
	}
}
