/*
 * Backs a list of scan history rows, each showing three text fields from a LoginRecord. The
 * records start empty and grow only through addItems, which appends the records and then refreshes
 * the list. getView inflates the row layout only when no recycled view is given and caches the
 * three text views in a ScanHistoryHolder stored as the view's tag.
 */
package com.solmeria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvarex.R;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.model.LoginRecord;

import java.util.ArrayList;
import java.util.List;

public class ScanHistoryAdapter extends BaseAdapter {

    private List records = new ArrayList();
    private LayoutInflater inflater;
    private Context context;
    int	screenWidth = 0;

    /**
     * This field is shared across calls. Each getView points it at the holder of the row being
     * bound, so it is only meaningful within a single call.
     */
    private ScanHistoryHolder holder = null;

    public ScanHistoryAdapter(Context context, final List items) {
        this.context = context;

        //获得当前窗口宽度
        screenWidth = ImageUrlUtils.getActivityWidth(context);
        this.records = new ArrayList();
        inflater = LayoutInflater.from(context);
    }

    public void addItems(final List result) {
        for(int i=0;i<result.size();i++)
        {
            // Each element must be a LoginRecord, or the cast throws ClassCastException. The
            // elements before it stay added, and the list is not refreshed.
            this.records.add((LoginRecord)result.get(i));
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ScanHistoryHolder{
        TextView codeView;
        TextView timeView;
        TextView descView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // 如果convertView不为空时则直接使用，否则重新创建一个
        LoginRecord record = (LoginRecord) getItem(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.zxing_hisitem, null);
            holder = new ScanHistoryHolder();
            holder.codeView = (TextView) convertView.findViewById(R.id.txt_code);
            holder.timeView = (TextView) convertView.findViewById(R.id.txt_time);
            holder.descView = (TextView) convertView.findViewById(R.id.txt_desc);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses its cached views without another findViewById.
            holder = (ScanHistoryHolder) convertView.getTag();
        }

        // The code line prefixes a label to the getPasswordHash value. The other two views show
        // getSessionToken and getLastLogin as they are.
        holder.codeView.setText("条码:"+record.getPasswordHash());
        holder.timeView.setText(record.getSessionToken());
        holder.descView.setText(record.getLastLogin());
        return convertView;
    }

}
