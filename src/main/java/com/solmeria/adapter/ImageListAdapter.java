/*
 * Shows one image per row for ProductItem objects, using a caller-supplied layout and viewIds[0]
 * as the ImageView id. Rows are recycled through ImageViewHolder tags. A reused row has its old
 * bitmap cleared before the shared ImageLoader is asked for the new position's image.
 */
package com.solmeria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmeria.model.ProductItem;

import java.util.List;

public class ImageListAdapter extends BaseAdapter {

	Context context;
	int layoutId;
	List items;
	int[] viewIds;

	public ImageListAdapter(Context context, int layoutId, List items,
			int[] viewIds) {
		this.context = context;
		this.layoutId = layoutId;
		this.items = items;
		this.viewIds = viewIds;
	}

	public int getCount() {
		return this.items.size() == 0 ? 0 : this.items.size();
	}

	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public Object getItem(int arg0) {
		return this.items.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Passing parent with attachToRoot false applies the layout's own params without
			// adding the row to the list.
			convertView = vi.inflate(this.layoutId, parent, false);
			holder = new ImageViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(this.viewIds[0]);

			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
			// Clearing first keeps a recycled row from showing the previous item's image while the
			// new one loads.
			this.clearImage(holder);
		}
		if (items.size() > 0) {
			// A position past the end leaves the cleared image blank instead of reading outside
			// the list.
			if (position > this.items.size() - 1) {

			} else {
				ImageLoader.getInstance().displayImage(
						((ProductItem) this.items.get(position)).getImageUrl(), holder.image);
			}
		}
		return convertView;
	}

	protected void clearImage(ImageViewHolder holder) {
		holder.image.setImageBitmap(null);
	}

	static class ImageViewHolder {
		ImageView image;
	}

}
