/*
 * Backs a list of prize rows. The description comes from slot 4 of each PrizeItem's DetailRecord
 * and the image URL from slot 8, while the number, time and prize name come from the PrizeItem
 * itself. Rows are recycled through ViewHolder. Every bind attaches fresh ProdImageClickListener
 * and ProdGoClickListener instances that carry the record and its item list, so the image and the
 * go button open the same detail screen.
 */
package com.solmeria.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvarex.R;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.customerControl.RoundedImageView;
import com.solmeria.model.DetailRecord;
import com.solmeria.model.PrizeItem;
import com.pelvarex.newJiangFragment;

import java.util.ArrayList;
import java.util.List;

public class PrizeListAdapter extends BaseAdapter {

	/**
	 * Raw list of PrizeItem; getView casts each element and calls getDetail on it, so getDetail
	 * must not return null.
	 */
	private List prizes = new ArrayList();
	int imageWidth = 0;
	Context context;

	String userId = "0";
	String appVersion = "0";
	String pushFlag = "0";
	public String channel = "0";
	private Handler handler = null;
	int screenWidth ;
	int screenHeight ;
	
	
	/**
	 * Caches a row's view lookups on the row's tag, so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView descView;
		TextView numberView;
		TextView timeView;
		TextView titleView;
		RoundedImageView productImage;
		ImageView goButton;
	}

	/**
	 * Shared across calls and reassigned on every getView, so it holds only the row currently
	 * being bound.
	 */
	private ViewHolder holder = null;	
	
	private LayoutInflater inflater;
	/** 图片显示配置 */
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener displayOptions;
/**
 * 初始化
 */
	public PrizeListAdapter(Context context,String userId,String appVersion ,String pushFlag) {
	
	this.context = context;
	this.userId = userId;
	this.appVersion = appVersion;
	this.pushFlag = pushFlag;
	screenWidth = ImageUrlUtils.getActivityWidth(context);
	screenHeight= ImageUrlUtils.getActivityHeight(context);
	imageWidth = ImageUrlUtils.getActivityWidth(context);
	inflater=LayoutInflater.from(context);
	// newJiangFragment.instance must already exist, because its image listener is used for every
	// product image.
	displayOptions=newJiangFragment.instance.imageListener;
	
}
/**
 * 设置奖励列表
 */
	public void setPrizes(List prizes) {
		// Null or empty input is ignored, and the old list stays in place.
		if (prizes != null && prizes.size() > 0) {
			this.prizes = prizes;
			notifyDataSetChanged();
		}
	}
	


	@Override
	public int getCount() {
		return prizes.size();
	}

	@Override
	public Object getItem(int position) {
		return prizes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			
		PrizeItem prizeItem=(PrizeItem) getItem(position);
		final DetailRecord prize=prizeItem.getDetail();
		final List prizeList=prize.getItems();
	   
		// Only a newly inflated row does the lookups; a recycled row takes its holder from the tag
		// set below.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.newjiangitem, null);
			holder=new ViewHolder();
			holder. descView=(TextView) convertView.findViewById(R.id.txt_desc); 
			holder. numberView=(TextView) convertView.findViewById(R.id.txt_numermm);
			holder. timeView=(TextView) convertView.findViewById(R.id.txt_time);
			holder. titleView=(TextView) convertView.findViewById(R.id.txt_jiang);
			holder.productImage=(RoundedImageView) convertView.findViewById(R.id.img_prod);
			holder.goButton=(ImageView) convertView.findViewById(R.id.btn_go);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		 holder.descView.setText(prize.getSlot4());
		 holder.numberView.setText(prizeItem.getNumber());
		 String str=prizeItem.getTime();
		 // The time is cut at the first space, e.g. "abc def" shows "abc"; a time without a space
		 // is shown whole.
		 final int n=str.indexOf(" ");				 
		 holder.timeView.setText(n == -1 ? str : prizeItem.getTime().substring(0,n));	
		 holder.titleView.setText(prizeItem.getPrizeName());
		
		 // Listeners are replaced on every bind, so a recycled row never keeps the record of the
		 // row it showed before.
		 holder. productImage.setOnClickListener(new ProdImageClickListener(this, prize, prizeList));
		
		 holder. goButton.setOnClickListener(new ProdGoClickListener(this, prize, prizeList));
		String url= prize.getSlot8();
		 // URLs containing "taobao" or "alicdn" are shrunk through getSmallAvatarUrl before
		 // loading; all others load unchanged.
		 if(url.indexOf("taobao")!=-1||url.indexOf("alicdn")!=-1) {
			 String smallUrl=ImageUrlUtils.getSmallAvatarUrl(url,context);
			 ImageLoader.getInstance().displayImage(smallUrl, holder.productImage,displayOptions);
		}
		else {
			ImageLoader.getInstance().displayImage(url, holder.productImage,displayOptions);
		}
		 

		return convertView;
	}




	
	
}
