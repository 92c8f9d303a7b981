/*
 * Shows GroupItem search hints using the same row layout as the category list: a name and an image
 * loaded through the loader borrowed from newMainTab. Tapping the image opens a search for that
 * hint. Session values given to the constructor stay on the adapter for the
 * SearchHintClickListener made for each row.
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
import com.solmeria.model.GroupItem;
import com.pelvarex.newMainTab;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class SearchHintAdapter extends BaseAdapter{
	private List  items;
	Context  context;
	String  version;
	String  sid;
	String  isBrand;
	String  userId = "0";
	/**
	 * Every getView call overwrites this; it only refers to the row being bound in that call.
	 */
	private SearchHintViewHolder  holder=null; 
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	private ImageLoadingListener imageListener;
	
	
	public SearchHintAdapter(Context con,List searchHints,String currentver,String  currentId,String  currentsid,String  currentbrand	)
	{
		this.items=searchHints;
		this.context=con;
		// Reads fields of newMainTab.instance, so that instance must exist before this adapter is
		// constructed.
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
			// Replaces the list with no check, so an empty list clears the hints, unlike the
			// category adapters, which ignore empty input.
			this.items=searchHints;
			notifyDataSetChanged();
		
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
		GroupItem hint = (GroupItem)getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.category_item, null);
            holder = new SearchHintViewHolder();
            holder.titleText = (TextView)convertView.findViewById(R.id.item_text);
            holder.imageView = (ImageView)convertView.findViewById(R.id.item_image);
            convertView.setTag(holder); 
        }else
        {
        	holder=(SearchHintViewHolder)convertView.getTag();
        }
       
        holder.titleText.setText(hint.getName());
        // A fresh listener on each bind keeps a recycled row's image pointing at the hint it now
        // shows.
        holder.imageView.setOnClickListener(new SearchHintClickListener(this,hint));
        imageLoader.displayImage(hint.getImageUrl(),holder.imageView, displayOptions, imageListener);
		return convertView;
	}
	private class SearchHintViewHolder 
	{
        TextView titleText;
        ImageView imageView;
    } 
}
