/*
 * Backs a category filter list in which one row is highlighted. Each row is a CheckedTextView
 * showing a CateItem's name, and the row at selectedPosition gets a different text color. Callers
 * swap data with setItems and move the highlight with setSelectedPosition. Both call
 * notifyDataSetChanged, so the list rebinds every visible row through getView.
 */
package com.solmeria.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.pelvarex.R;
import com.solmeria.model.CateItem;

import java.util.List;

public class CateFilterAdapter extends BaseAdapter {
    private List items;
    /**
     * Starts at 0, so the first row is highlighted before any selection is made. The value is not
     * checked against the list size.
     */
    private int selectedPosition = 0;
    private LayoutInflater inflater;
    private Context context;
    @Override
    public Object getItem(int i) {
        return this.getItemAt(i);
    }

    public CateFilterAdapter(Context  c,List inCate) {
        super();
        context=c;
        items = inCate;
        this.inflater = LayoutInflater.from(context);
    }

    public void  setItems(List inCate)
    {
        // Null or empty input is ignored and the previous rows stay on screen, so this method can
        // replace the data but never clear it.
        if(inCate!=null&&inCate.size()>0)
        {
           items=inCate;
           notifyDataSetChanged();
        }
    }
    
    @Override
    public int getCount() {
        return  items == null ? 0 : items.size();
    }

    public CateItem getItemAt(int position) {
        return  items == null ? null : (CateItem) items.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CateViewHolder holder=null;
        CateItem item;
        if(this.context == null){
           return null;
        }
        if(this.items == null || this.items.size() == 0 || this.items.size() <= position){
           return null;
        }
        item = (CateItem) this.items.get(position);
        // A recycled row already carries its holder in its tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
        	holder=new CateViewHolder();
            convertView = inflater.inflate(R.layout.cate_list_item, parent, false);
            holder.nameView = (CheckedTextView) convertView.findViewById(R.id.cate_tv);
            convertView.setTag(holder);
        }else
        {
            holder = (CateViewHolder)convertView.getTag();
        }
        // set the category name
        holder.nameView.setText(item.getName());
        if (selectedPosition == position) {
            // set red text.
            holder.nameView.setTextColor(Color.rgb(255, 88, 38));
        } else {
            // set default text color.
            holder.nameView.setTextColor(Color.rgb(139, 137, 120));
        }
        return convertView;
    }

    /**
     * Rebinding all rows is what moves the color: choosing 2 after 0 repaints row 2 in the
     * highlight color and row 0 back in the default color.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        this.notifyDataSetChanged();
    }
    class CateViewHolder
    {
        CheckedTextView nameView;
    }


}
