/*
 * Renders a list of ReportEntry replies. Each row shows an avatar, a name, a formatted time, a
 * line about the original post, the reply count and the reply text, plus a second quoted-comment
 * block only for nested replies. getView picks the wording from string flags on the entry and its
 * Footer. It hands the whole row's click to a BbsDetailClickListener built with this adapter, the
 * footer and the entry, and rows are recycled through a PostViewHolder kept in each view's tag.
 */
package com.solmeria.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvarex.R;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.customerControl.RoundedImageView;
import com.solmeria.model.ReportEntry;
import com.solmeria.model.ReportEntry.Footer;
import com.solmeria.model.ReportEntry.Summary;
import com.pelvarex.newMainTab;
import com.solmeria.utils.TimeFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class PostListAdapter  extends BaseAdapter  {
	private List posts=new ArrayList();
	private LayoutInflater inflater;
	int  pageWidth=0;
	 String  userId="0";
	 String  version="0";
	public String  sortType="0";
	/**
	 * Scratch reference reassigned on each getView; it is only meaningful while one row is being
	 * bound.
	 */
	private  PostViewHolder holder=null; 
	 int screenWidth, screenHeight;
	Context  context;
	private ImageLoadingListener imageOptions;
	public PostListAdapter(Context con,String  currentID,String  currentVer) {
		super();
		this.context=con;
		this.userId=currentID;
		this.version=currentVer;
		 this.screenWidth = ImageUrlUtils.getActivityWidth(context);
	     this.screenHeight = ImageUrlUtils.getActivityHeight(context);
	     this.pageWidth = ImageUrlUtils.getActivityWidth(context);
	     this.inflater = LayoutInflater.from(context);
	     this.imageOptions = newMainTab.imageListener;
	}
	public void  setPosts(List inPosts)
	{
		// Null or empty input keeps the current posts, so the list cannot be cleared through this
		// method.
		if(inPosts!=null&&inPosts.size()>0)
		{
			posts=inPosts;
			notifyDataSetChanged();
		}
	}
	@Override
	public int getCount(){
		return posts.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return posts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ReportEntry  entity=(ReportEntry)getItem(position);
		Footer  temFoot=entity.getHeader();
		Summary  temSummary=entity.getDetails();
		if(convertView==null)
		{
			convertView=inflater.inflate(R.layout.mybbscangitem, null);
			this.holder=new PostViewHolder();
			
			holder.timeText=(TextView)convertView.findViewById(R.id.feed_item_htv_time);
			holder.nameText=(TextView)convertView.findViewById(R.id.feed_item_htv_name);
			holder.avatarView =(RoundedImageView)convertView.findViewById(R.id.feed_item_iv_avatar);
			holder.contentText=(TextView)convertView.findViewById(R.id.feed_item_etv_content);
			holder.replyCountText=(TextView)convertView.findViewById(R.id.txt_countcoms);
			holder.rootLayout =(RelativeLayout)convertView.findViewById(R.id.lay_root);
			holder.commentsLine=convertView.findViewById(R.id.Line_coms);
			holder.commentsText=(TextView)convertView.findViewById(R.id.txt_coms);
			holder.contentComments =(TextView)convertView.findViewById(R.id.txt_contentcoms);
			convertView.setTag(holder);   
		}
		else
		{
			holder=(PostViewHolder)convertView.getTag();			
			// Resets the nested-comment block to hidden before rebinding; the branches below show
			// it again only for nested replies.
			hideCommentActions(holder);

		}
		
		// The entry's getPeriod value is used as the avatar image URL.
		ImageLoader.getInstance().displayImage(entity.getPeriod(),holder.avatarView, imageOptions);

		 holder.rootLayout.setOnClickListener(new BbsDetailClickListener(this,temFoot,entity));
		 holder.nameText.setText(entity.getCreatedDate());
		 // Below API 11 the raw status string is shown unformatted; from API 11 on, TimeFormatter
		 // formats it. If formatting throws, the exception is printed and the time field keeps its
		 // previous text, which may come from a recycled row.
		 try{
		    if(Build.VERSION.SDK_INT  <  11)
		    	holder.timeText.setText(entity.getStatus());
		      else
		    	  holder.timeText.setText(TimeFormatter.formatTime(entity.getStatus()));
		    }catch (Exception e) {
		    	e.printStackTrace();
		    	
			}
		 // A contact value of "1" shows the original post's text after an original-post label. Any
		 // other value replaces it with a fixed notice that the post was blocked for suspected
		 // advertising.
		 if(temFoot.getContact().equals("1"))
		 {
			 holder.contentText.setText(Html.fromHtml("原帖: "+temFoot.getGeneratedBy()));
		 }else{
			 holder.contentText.setText(Html.fromHtml("该帖涉嫌发布广告等违规信息,已经被系统自动屏蔽"));
		 }
		 holder.replyCountText.setText(temFoot.getConfidential());    // 展示回复总数
		 // A subtitle of "0" selects the single-block layout; any other value also shows the
		 // quoted line and its text below the reply.
		 if(entity.getSubtitle().equals("0"))  // 非嵌套评论
		 {
			 holder.commentsLine.setVisibility(View.GONE);
			 holder.commentsText.setVisibility(View.GONE);
			 // When author and region match, the reply text has no extra prefix; otherwise the
			 // getTotalCount value is inserted between the label and the text.
			 if(entity.getAuthor().equals(entity.getRegion()))   // 楼主直接评论
				{
				 // A footer note other than "0" appends a line break and an image placeholder
				 // after the reply text.
				 if(!entity.getFooterNote().equals("0"))
				 {
					 holder.contentComments.setText(Html.fromHtml("回复 : "+entity.getFormat()+"  </br>[图片……]"));
				 }else
				 {
					
				 holder.contentComments.setText(Html.fromHtml("回复 : "+entity.getFormat()));
				 }
				}
			 else{		                             // 非楼主回复
					if(!entity.getFooterNote().equals("0"))
					 {
						 holder.contentComments.setText(Html.fromHtml("回复 :"+entity.getTotalCount()+" :"+entity.getFormat()+"  </br>[图片……]"));
					 }else
					 {
						 holder.contentComments.setText(Html.fromHtml("回复 :"+entity.getTotalCount()+" :"+entity.getFormat()));
					 }
				}
			 
			}
		 else  // 嵌套评论
		 {   
			 holder.commentsLine.setVisibility(View.VISIBLE);
			 holder.commentsText.setVisibility(View.VISIBLE);
			 if (entity.getAuthor().equals(entity.getRegion())) // 楼主直接评论根
				{
				 holder.contentComments.setText(Html.fromHtml("回复 : "+entity.getFormat()));
				}
			 else                    //非楼主对评论进行回复
			 {   
				 holder.contentComments.setText(Html.fromHtml("回复 :"+entity.getTotalCount()+" :"+entity.getFormat()));
			 }
			 // The quoted block joins getTotalCount and the summary value with a colon and is
			 // parsed as HTML, like the other texts.
			 holder.commentsText.setText(Html.fromHtml(entity.getTotalCount()+":"+temSummary.getValue())); 
		 }
		
		return convertView;
	}
	
	protected void hideCommentActions(PostViewHolder holder) {
		holder.commentsLine.setVisibility(View.GONE);
		holder.commentsText.setVisibility(View.GONE);
	}
	static class  PostViewHolder
	{
		TextView timeText,nameText,contentText,replyCountText,commentsText,contentComments;
		RoundedImageView avatarView;
		RelativeLayout  rootLayout;
		View commentsLine;
	}
	
}
