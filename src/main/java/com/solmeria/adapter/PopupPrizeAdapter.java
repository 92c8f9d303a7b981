/*
 * Backs the list of won prizes and owns one PopupWindow that holds a WebView for claim pages.
 * getView decides for each row which buttons show and attaches listeners that share this adapter's
 * package fields. The claim listeners create handler, bind the close button, load the claim URL on
 * a worker thread and show the popup. claimPrize runs PrizeClaimRunnable off the UI thread, and
 * that runnable later marks the row claimed through handler. PrizeWebViewClient stops app-scheme
 * links from navigating inside the WebView.
 */
package com.solmeria.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvarex.R;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.customerControl.RoundedImageView;
import com.solmeria.model.PrizeItem;
import com.pelvarex.newJiangFragment;

import java.util.ArrayList;
import java.util.List;

public class PopupPrizeAdapter extends BaseAdapter {

	/**
	 * Raw list of PrizeItem; getView casts each element, so an element of any other type throws
	 * ClassCastException.
	 */
	List prizes = new ArrayList();
	int imageWidth = 0;
	Context context;

	String userId = "0";
	String appVersion = "0";
	String pushFlag = "0";
	public String channel = "0";
	/**
	 * Null until a claim listener runs; PrizeClaimRunnable posts through it, so claimPrize must
	 * not run before one of those listeners has set it.
	 */
	Handler handler = null;
	/**
	 * Popup size, set in the constructor from ImageUrlUtils' activity width and height.
	 */
	int popupWidth;
	int popupHeight;
	View popupView;
	RelativeLayout parentLayout;
	WebView webView;
	PopupWindow popupWindow;
	ImageView btnClose;

	private LayoutInflater inflater;
	/** 图片显示配置 */
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener displayOptions;

/**
 * 初始化
 */
	public PopupPrizeAdapter(Context context,String userId,String appVersion ,String pushFlag,RelativeLayout parent) {

		this.context = context;
		this.userId = userId;
		this.appVersion = appVersion;
		this.pushFlag = pushFlag;
		this.parentLayout=parent;
		popupWidth=ImageUrlUtils.getActivityWidth(context);
		popupHeight=ImageUrlUtils.getActivityHeight(context);
		// popupView and the popup size must exist before initWebView runs, because it builds the
		// PopupWindow from them and looks up the WebView inside popupView.
		popupView=LayoutInflater.from(context).inflate(R.layout.popu_item, null);	
		initWebView();
		imageWidth = ImageUrlUtils.getActivityWidth(context);
		inflater=LayoutInflater.from(context);
		// Requires newJiangFragment.instance to be non-null when the adapter is built; its
		// listener is passed to every image load.
		displayOptions=newJiangFragment.instance.imageListener;
	}


/**
 * 设置中奖历史记录
 */
	public void setPrizes(List prizes) {
		// Null or empty input is ignored, so the previous list stays and the list cannot be
		// cleared through this method.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not reused, so each row gets
		// its own listeners that capture its position and view.
		View view=inflater.inflate(R.layout.newjiangitemmy, null);	
		final PrizeItem prize = (PrizeItem) getItem(position);


		final TextView descText=(TextView) view.findViewById(R.id.txt_desc);
		final TextView numberText=(TextView) view.findViewById(R.id.txt_numermm);
		final TextView timeText=(TextView) view.findViewById(R.id.txt_time);
		final TextView jiangText=(TextView) view.findViewById(R.id.txt_jiang);
		final TextView descText2=(TextView) view.findViewById(R.id.txt_jiangdesc);
		descText.setText(prize.getDescription());
		numberText.setText(prize.getNumber());
		// Only the part before the first space is shown, e.g. "abc def" becomes "abc"; a time with
		// no space is shown whole.
		int n=prize.getTime().indexOf(" ");
		timeText.setText(n<0?prize.getTime():prize.getTime().substring(0,n));
		jiangText.setText(prize.getPrizeName());
		descText2.setText(prize.getPrizeDescription());

		final RoundedImageView prodImg=(RoundedImageView) view.findViewById(R.id.img_prod);
		final ImageView btnGetJiang=(ImageView) view.findViewById(R.id.btn_getjiang);
		final ImageView btnGetJiangOut=(ImageView) view.findViewById(R.id.btn_getjiangout);
		final ImageView btnRed=(ImageView) view.findViewById(R.id.img_red);
		final ImageView btnGo=(ImageView) view.findViewById(R.id.btn_go);
		// Type "0" rows lead to the product page. Rows of other types show the red mark and a
		// button chosen by claim status.
		if(prize.getPrizeType().equals("0"))
		{
			btnRed.setVisibility(View.GONE);
			btnGo.setVisibility(View.VISIBLE);
			btnGetJiang.setVisibility(View.GONE);
			btnGetJiangOut.setVisibility(View.GONE);
			btnGo.setOnClickListener(new GoToProductClickListener(this, prize));
			prodImg.setOnClickListener(new ImageToProductClickListener(this, prize));
		}
		else
		{
			btnRed.setVisibility(View.VISIBLE);
			btnGo.setVisibility(View.GONE);
			// Status "0" means unclaimed, and both the button and the image start the claim flow;
			// status "1" shows the claimed button. Any other status leaves both buttons as the
			// layout inflates them.
			if(prize.getClaimStatus().equals("0"))
			{
				btnGetJiang.setVisibility(View.VISIBLE);
				btnGetJiangOut.setVisibility(View.GONE);
				btnGetJiang.setOnClickListener(new GetPrizeClickListener(this, prize, position, view));
				prodImg.setOnClickListener(new GetPrizeImageClickListener(this, prize, position, view));
			}
			else if(prize.getClaimStatus().equals("1"))
			{
				btnGetJiang.setVisibility(View.GONE);
				btnGetJiangOut.setVisibility(View.VISIBLE);
				btnGo.setVisibility(View.GONE);
				prodImg.setOnClickListener(new PrizeActionClickListener(this, prize));
				btnGetJiangOut.setOnClickListener(new PrizeClickListener(this, prize));	
			}
		}

		String url= prize.getImageUrl();
		// Image URLs containing "taobao" or "alicdn" are passed through getSmallAvatarUrl first;
		// all other URLs load as given.
		if(url.indexOf("taobao")!=-1||url.indexOf("alicdn")!=-1) {
			String smallUrl=ImageUrlUtils.getSmallAvatarUrl(url,context);
			ImageLoader.getInstance().displayImage(smallUrl, prodImg,displayOptions);
		}
		else {
			ImageLoader.getInstance().displayImage(url, prodImg,displayOptions);
		}

		return view;
	}

	/**
	 * 初始化自定义引导WebView
	 */
	public void initWebView(){



		// The last argument makes the popup focusable, so it takes key and touch input while it is
		// shown.
		popupWindow=new PopupWindow(popupView,popupWidth,popupHeight,true);
		webView=(WebView) popupView.findViewById(R.id.wv);
		webView.setScrollbarFadingEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// JavaScript and DOM storage are turned on for every page loaded into the popup.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new PrizeWebViewClient());
		webView.setWebChromeClient(new WebProgressClient(this));
	}
/**
 * 绑定关闭按钮
 */
	public void bindCloseButton(int position,String id,String txt1,ImageView img1,ImageView img2)
	{

		// Each call replaces the close button's listener, so the button always refers to the row
		// bound most recently.
		btnClose=(ImageView) popupView.findViewById(R.id.btn_close);
		btnClose.setOnClickListener(new ReloadClickListener(this, txt1, position, id, img1, img2));
	}
	/**
	 * 显示自定义引导页面
	 */
	public void showPopup()
	{
		// parentLayout must already be attached to a window, since showAtLocation takes its window
		// token from it.
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(parentLayout, Gravity.CENTER, 0, 0);


		popupWindow.update();
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		// DismissTouchListener sees each touch on the popup before the popup's content does.
		popupWindow.setTouchInterceptor(new DismissTouchListener(this));

	}

/**
 * 领取奖励
 */
	public  void claimPrize(int position,String id,final ImageView prizeImg,final ImageView outImg){
		// Each call starts a new thread; the result reaches the views only through handler, where
		// PrizeClaimRunnable posts it.
		Runnable runnable = new PrizeClaimRunnable(this, id, prizeImg, outImg, position);
		new Thread(runnable).start();
	}


	/**
	 * 加载领取奖励页面
	 */
	public void loadClaimUrl(String url){

		// Loading is started from a new thread through LoadUrlRunnable; an empty URL does nothing.
		Runnable runnable = new LoadUrlRunnable(this, url);
		new Thread(runnable).start();
	}
	class PrizeWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// For app-scheme URLs the load is stopped and true is returned, so the WebView does
			// not navigate. The two branches differ only in how they go back when stopLoading
			// throws.
			if(url.startsWith("taobao://")||url.startsWith("itaobao://"))
			{
				if(url.indexOf("mmlsnojump")!=-1)
				{

					try
					{
						if(url.startsWith("taobao://")||url.startsWith("itaobao://"))
							view.stopLoading();
					}
					catch(Exception ex){
						view.goBack();
					}
				}else
				{

					if(url.indexOf("sche=mmls")==-1)
						url = url + "&sche=mmls";

					try
					{
						if(url.startsWith("taobao://")||url.startsWith("itaobao://"))
							view.stopLoading();
					}
					catch(Exception ex){
						try
						{
							view.goBack();
						}
						catch(Exception exc){
							view.goBack();
						}
					}
				}
			}else{


				// Other URLs are loaded in the same WebView and true is returned. If loadUrl
				// throws, the view goes back and false lets the WebView handle the URL itself.
				try
				{
					view.loadUrl(url);
				}
				catch(Exception ex){
					view.goBack();
					return false;
				}
			}
			return true;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view,
				SslErrorHandler handler, SslError error) {
			// Cancelling refuses pages with certificate errors, so such a page stays unloaded.
			handler.cancel();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			// Stops an app-scheme page that carries "mmlsnojump" as soon as it starts, which also
			// covers loads that never pass through shouldOverrideUrlLoading, such as a URL given
			// directly to loadUrl.
			if(url.startsWith("taobao://")||url.startsWith("itaobao://")){

				if(url.indexOf("mmlsnojump")!=-1)
					view.stopLoading();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

	}
}
