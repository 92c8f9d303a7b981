/*
 * Shows a history of points records: setRewards installs a list of MbItem records, and getView
 * binds each one to a recycled row through RewardViewHolder. The icon and title of a row come from
 * the record's type code, its signed amount from the value, and its time, info and prior balance
 * from the remaining fields. The user id and points given to the constructor are stored but not
 * read when rows are bound.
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
import com.pelvarex.newMainTab;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.model.MbItem;
import com.solmeria.utils.TimeFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RewardAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List rewards =new ArrayList();
	int screenWidth = 0;
	String userId ="0";
	public String totalPoints ="0";
	public String currentPoints="0";
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageLoader;

	public RewardAdapter(Context c,String userid,String currentPoints) {
		this.context = c;
		this.userId =userid;
		this.currentPoints = currentPoints;
		screenWidth = ImageUrlUtils.getActivityWidth(c);
		inflater = LayoutInflater.from(c);
		imageLoader = newMainTab.imageListener;
		
	}

	/**
	 * A null or empty list is ignored, so the previous records stay on screen and no refresh is
	 * made.
	 */
	public void setRewards(List rewardList) {
		if (rewardList != null && rewardList.size() > 0) {
			rewards = rewardList;
			notifyDataSetChanged();
		}
	}

	public int getCount() {

		return rewards.size();
	}

	public Object getItem(int position) {
		return rewards.get(position);
	}
	

	public long getItemId(int position) {
		return position;
	}
	
	static class RewardViewHolder {
		ImageView icon;
		TextView titleText;
		TextView infoText;
		TextView balanceText;
		TextView plusIcon;
		TextView minusIcon;
		TextView addText;
		TextView addTimeText;
	}
	/**
	 * A shared field that every getView call overwrites.
	 */
	private RewardViewHolder viewHolder = null;
	@Override
	public View getView(int i, View convertView, ViewGroup arg2) {		
		final MbItem record = (MbItem) getItem(i);
		
		// A fresh row is inflated only when none is offered for recycling; otherwise its holder is
		// taken back from the tag set below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.newmbadd, null);
			
			viewHolder = new RewardViewHolder();
			viewHolder.icon =(ImageView) convertView.findViewById(R.id.img_typeadd);
			viewHolder.titleText = (TextView) convertView.findViewById(R.id.txt_typeadd);
			viewHolder.infoText = (TextView) convertView.findViewById(R.id.txt_infotitle);
			viewHolder.balanceText = (TextView) convertView.findViewById(R.id.txt_curMB);
			viewHolder.plusIcon = (TextView) convertView.findViewById(R.id.txt_typeicon);
			viewHolder.minusIcon = (TextView) convertView.findViewById(R.id.txt_typeicon1);
			viewHolder.addText = (TextView) convertView.findViewById(R.id.txt_add);
			viewHolder.addTimeText =(TextView) convertView.findViewById(R.id.txt_addtime);
			convertView.setTag(viewHolder);
		} else {
			
			viewHolder =(RewardViewHolder) convertView.getTag();
		}
		
		// getType must not be null, because equals is called on it. Each listed code sets both the
		// icon and the title; codes not listed, such as 6 or 104, set neither, so a recycled row
		// keeps the previous record's icon and title.
		String type = record.getType();
		if(type.equals("1")){
			viewHolder.icon.setImageResource(R.drawable.ms07);
			viewHolder.titleText.setText("签到奖励");
			
		}else if(type.equals("2")){
			viewHolder.icon.setImageResource(R.drawable.ms05);
			viewHolder.titleText.setText("购买淘宝商品奖励");
			
		}else if(type.equals("3")){
			viewHolder.icon.setImageResource(R.drawable.ms08);
			viewHolder.titleText.setText("推荐好友奖励");
			
		}else if(type.equals("4")){
			viewHolder.icon.setImageResource(R.drawable.ms02);
			viewHolder.titleText.setText("分享商品奖励 ");
			
			
		}else if(type.equals("5")){
			viewHolder.icon.setImageResource(R.drawable.ms01);
			viewHolder.titleText.setText("分享 美美物语 奖励 ");
			
		}else if(type.equals("7")){
			viewHolder.icon.setImageResource(R.drawable.ms03);
			viewHolder.titleText.setText("关注官方微博奖励");
			
		}else if(type.equals("8")){
			viewHolder.icon.setImageResource(R.drawable.ms04);
			viewHolder.titleText.setText("关注官方微信奖励");
			
		}else if(type.equals("9")){
			viewHolder.icon.setImageResource(R.drawable.ms10);
			viewHolder.titleText.setText("完善资料奖励");
			
		}else if(type.equals("10")){
			viewHolder.icon.setImageResource(R.drawable.ms08);
			viewHolder.titleText.setText("下载其他App奖励 ");
			
		}else if(type.equals("11")){
			viewHolder.icon.setImageResource(R.drawable.ms06);
			viewHolder.titleText.setText("绑定微博 ");
			
		}else if(type.equals("12")){
			viewHolder.icon.setImageResource(R.drawable.ms3);
			viewHolder.titleText.setText("抽奖中奖加积分");
			
		}else if(type.equals("13")){
			viewHolder.icon.setImageResource(R.drawable.ms08);
			viewHolder.titleText.setText("被好友推荐下载奖励 ");
			
		}else if(type.equals("101")){
			viewHolder.icon.setImageResource(R.drawable.ms3);
			viewHolder.titleText.setText("抽奖扣积分 ");
			
		}else if(type.equals("102")){
			viewHolder.icon.setImageResource(R.drawable.ms1);
			viewHolder.titleText.setText("话费充值扣积分 ");
			
		}else if(type.equals("103")){
			viewHolder.icon.setImageResource(R.drawable.ms2);
			viewHolder.titleText.setText("支付宝提现扣积分");
		}else if(type.equals("105")){
			viewHolder.icon.setImageResource(R.drawable.ms5);
			viewHolder.titleText.setText("商品兑换");
		}
		
		// getValue must parse as an int, and this parse sits outside the try, so a bad value
		// throws out of getView. A negative value shows the minus marker and the number as it is,
		// for example -50; any other value shows the plus marker with a + prefix, so 30 becomes
		// +30 and 0 becomes +0.
		int value= Integer.parseInt(record.getValue());
		if(value<0){
			viewHolder.minusIcon.setVisibility(View.VISIBLE);
			viewHolder.plusIcon.setVisibility(View.GONE);
			viewHolder.addText.setText(String.valueOf(value));
		}else{
			viewHolder.plusIcon.setVisibility(View.VISIBLE);
			viewHolder.minusIcon.setVisibility(View.GONE);
			viewHolder.addText.setText("+" + String.valueOf(value));
		}
		// Parsing and formatting with the same pattern normalises the time; if parsing fails, the
		// time text keeps its previous content, which on a recycled row is another record's time.
		try {
			String timeString = record.getTime();
			Date parsed = TimeFormatter.parse(timeString, "yyyy-MM-dd HH:mm");
			viewHolder.addTimeText.setText(TimeFormatter.reformat(parsed, "yyyy-MM-dd HH:mm"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		viewHolder.infoText.setText(record.getInfo());
		viewHolder.balanceText.setText("前余额:"+ record.getBalance());
		
		return convertView;
	}
	
}
