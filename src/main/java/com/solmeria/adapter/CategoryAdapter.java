/*
 * Shows CategoryItem rows, each with a name and an image loaded by the shared image loader, and
 * makes the image open a search for that category. The session values passed to the constructor
 * (version, user id, sid, brand flag) are kept on the adapter. Each CategoryClickListener created
 * in getView reads them when its image is tapped.
 */
package com.solmeria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvarex.R;
import com.solmeria.model.CategoryItem;
import com.pelvarex.newMainTab;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class CategoryAdapter extends BaseAdapter
{
	private List  items;
	Context  context;
	String  sid;
	String  isBrand;
	String  version;
	String  userId = "0";
	/**
	 * Scratch reference that every getView call overwrites; it only points at the row being bound
	 * during that call.
	 */
	private CategoryViewHolder  holder=null; 
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	private ImageLoadingListener imageListener;
	
	
	
	public CategoryAdapter(Context con,List searchHints,String currentver,String  currentId,String  currentsid,String  currentbrand	)
	{
		this.items=searchHints;
		this.context=con;
		// Loader, options and listener are borrowed from newMainTab, so newMainTab.instance must
		// already exist when this adapter is built.
		this.displayOptions=newMainTab.instance.displayOptions;
		this.imageLoader=newMainTab.instance.imageLoader;
		this.imageListener = newMainTab.imageListener;
		this.version=currentver;
		this.userId=currentId;
		this.sid=currentsid;
		this.isBrand=currentbrand;
	}
	public void  setItems(List searchHints)
	{
		// Null or empty input leaves the current list in place, so the grid cannot be emptied
		// through this method.
		if(searchHints!=null&&searchHints.size()>0)
		{
			this.items=searchHints;
			notifyDataSetChanged();
		}
		
	}
	@Override
	public int getCount() 
	{
		return items.size();
	}

	@Override
	public Object getItem(int position) 
	{
		
		return items.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		CategoryItem hint = (CategoryItem)getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.category_item, null);
            holder = new CategoryViewHolder();
            holder.titleText = (TextView)convertView.findViewById(R.id.item_text);
            holder.imageView = (ImageView)convertView.findViewById(R.id.item_image);
            convertView.setTag(holder); 
        }else
        {
        	this.holder=(CategoryViewHolder)convertView.getTag();
        }
       
        holder.titleText.setText(hint.getName());
        // A new listener is attached on every bind, so a recycled row's image searches for the
        // category it shows now, not the one it showed before.
        holder.imageView.setOnClickListener(new CategoryClickListener(this,hint));
        imageLoader.displayImage(hint.getImageUrl(),holder.imageView, displayOptions, imageListener);
		return convertView;
	}
	
	private class CategoryViewHolder {
        TextView titleText;
        ImageView imageView;
    } 

}
