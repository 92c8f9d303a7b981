/*
 * Shows one free-trial product from the values passed in the launching Intent, loads its winner
 * lists in the background, and shares the product through ShareSDK. onCreate reads the saved user
 * id and sid, copies the Intent extras into string fields, fills the views from those fields and
 * then starts the loader task. ResultHandler turns the two winner lists into HTML lines on the
 * main thread. Sharing downloads the product image to an external-storage cache before the share
 * dialog opens. ShareSDK outcomes come back through handleMessage, which shows a status-bar
 * notification and cancels it later.
 */
package com.pelvarex;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.customerControl.LoadingDialog;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.logic.AppPrefs;
import com.solmeria.model.PackedLists;
import com.solmeria.model.PrizeModel;
import com.solmeria.utils.AppUtils;
import com.solmeria.utils.TimeFormatter;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;

public class ProdfreeJiangInfoOut extends Activity implements Handler.Callback, android.view.View.OnClickListener,PlatformActionListener {
	Context context;
	private Button backButton;
	
	
	private ImageView shopImage;
	
	
	private TextView shopTitleView;
	private ImageView mainImage;
	private TextView infoText;

	private ImageView buyButton;
	private TextView freeText;
	private TextView yuanText;
	private TextView totalText;
	private TextView yuText;
	private TextView renText;
	ScrollView scrollView;
	TextView prizeBigText,prizeSmallText;
	int  screenWidth,screenHeight;
	LoadStateView loadStateView;
	UserInfoThread userInfoThread;
	UiHandler uiHandler;
	/**
	 * Holds whichever preference map was read last: loadUserInfo fills it with the user id map and
	 * then replaces it with the sid map.
	 */
	public HashMap userInfo;
	/**
	 * The keys written here are the ones he() reads back, so a key renamed on one side must be
	 * renamed on the other, including the spellings "yucoung", "Sid" and "ShopScreditScore".
	 */
	public static Bundle buildArguments(String mEventid,String mImg,String mPrice,String mOldPrice,String mProductid,String mDesc,String mSumcount,String mYucoung,String mUsercount,String mShopid,String mShopname,String mScreditScore,String mPushflag)
	 {
	  Bundle localBundle = new Bundle();
	  localBundle.putString("img", mImg);
	  localBundle.putString("eventid",mEventid);
	  localBundle.putString("price", mPrice);
	  localBundle.putString("oldprice", mOldPrice);
	  localBundle.putString("productid", mProductid);
	  localBundle.putString("sumcount", mSumcount);
	  localBundle.putString("yucoung", mYucoung);
	  localBundle.putString("usercount", mUsercount);
	  localBundle.putString("desc", mDesc);	
	  localBundle.putString("Sid", mShopid);
	  localBundle.putString("ShopName", mShopname);	
	  localBundle.putString("ShopScreditScore", mScreditScore);	  
	  localBundle.putString("pushflag", mPushflag);
	  return localBundle;
	 }
	/**
	 * Must run before initViews, which reads these fields. When the Intent carries no extras,
	 * every field keeps its initializer.
	 */
	private void he()
	 {
	  Bundle localBundle = getIntent().getExtras();
	  if (localBundle != null){
	    imgurl = localBundle.getString("img");
	    eventid = localBundle.getString("eventid");
	    price = localBundle.getString("price");
	    oldprice = localBundle.getString("oldprice");
	    productid = localBundle.getString("productid");
	    sumcount = localBundle.getString("sumcount");
	    yucoung = localBundle.getString("yucoung");
	    usercount = localBundle.getString("usercount");
	    desc=localBundle.getString("desc");
	    Sid=localBundle.getString("Sid");	    
	    ShopName = localBundle.getString("ShopName");
	    ShopScreditScore = localBundle.getString("ShopScreditScore");
	    pushflag = localBundle.getString("pushflag");	    
	   }	 
	 } 
	/**
	 * A value of "0" or "" means "not given": initViews leaves the layout's own text or image in
	 * place for these.
	 */
	String eventid="0";
	String productid="0";
	String imgurl="";
	String price="0";
	String oldprice="0";
	String sumcount="0";
	String yucoung="0";
	String usercount="0";
	String desc="";	
	String Sid="";
	String ShopName="";
	String ShopScreditScore="0";
	
	public String userid="0";
	public String sid="";
	String  s = "";
	
	  	 /**
	  	  * Has no initializer, so it stays null without extras; onKeyDown treats null the same as
	  	  * "0".
	  	  */
	  	 String pushflag;

	private int mIcon = R.drawable.ic_launcher;
	private String mAppName = "优品小铺分享";
	ResultHandler resultHandler;
	private Handler handler;
	/**
	 * One listener serves every image load on this screen.
	 */
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageLoadListener = new ProdfreeJiangInfoOut.FadeInImageListener();	
	/**
	 * Non-null from the start, so ResultHandler reaches its error branch only if this is later set
	 * to null.
	 */
	PackedLists prizeInfo = new PackedLists(); 
	List<PrizeModel> winnerList=new ArrayList();
	PrizeModel winnerRecord=new PrizeModel();
	List<PrizeModel> otherWinnerList=new ArrayList();
	/**
	 * The external storage root is read once, when the activity object is built, and is used as
	 * the base of the image cache path.
	 */
	private String  SDCARD_PATH_FILE=Environment.getExternalStorageDirectory().getPath();
	 @Override
	  public void onCreate(Bundle savedInstanceState)
	  {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.productfreeinfoout);
	    context=this;
	    // Runs before the share URL can be built, because that URL includes userid.
	    loadUserInfo();
	      he();        
	      screenWidth=ImageUrlUtils.getActivityWidth(context);
	      screenHeight=ImageUrlUtils.getActivityHeight(context);
	      // Comes before loadData, which calls showLoading on the view bound here.
	      initViews();
	      // Created on the main thread before loadData starts, so it already exists when the
	      // background task posts its result.
	      resultHandler = new ResultHandler();
	      loadData();		  
	       ShareSdkConfig.initShareSdk(this);
		  handler = new Handler();
		  ActivityStackControlUtil.addActivity(this); 	
	  }

	  /**
	   * ShareSDK outcomes arrive here and are posted as message 2 to handleMessage through
	   * UIHandler. arg1 is 1 for completed, 2 for error and 3 for canceled, and arg2 carries the
	   * action.
	   */
	  public void onComplete(Platform plat, int action,HashMap<String, Object> res) {
	    Message msg = new Message();
	    msg.what = 2;
	    msg.arg1 = 1;
	    msg.arg2 = action;
	    msg.obj = plat;
	    UIHandler.sendMessage(msg, this);
	  }
	  

	  public void onCancel(Platform plat, int action) {
	    Message msg = new Message();
	    msg.what = 2;
	    msg.arg1 = 3;
	    msg.arg2 = action;
	    msg.obj = plat;
	    UIHandler.sendMessage(msg, this);
	  }
	  

	  public void onError(Platform plat, int action, Throwable t) {
	    t.printStackTrace();
	    

	    Message msg = new Message();
	    msg.what = 2;
	    msg.arg1 = 2;
	    msg.arg2 = action;
	    // Unlike the other two callbacks, obj holds the Throwable rather than the platform,
	    // because handleMessage picks its text from the exception's class.
	    msg.obj = t;
	    UIHandler.sendMessage(msg, this);
	  
	    ShareSDK.logDemoEvent(4, plat);
	  }
	  
	  /**
	   * Message 1 toasts obj, message 2 reports a share outcome, and message 3 cancels the
	   * notification that showNotification scheduled. Returns false in every case.
	   */
	  public boolean handleMessage(Message msg) {
		    String text;
		    switch (msg.what) {
		      case 1: {
		        text = String.valueOf(msg.obj);
		        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		      } break;
		      case 2: {
		        switch (msg.arg1) {
		          case 1: {
		            text = context.getString(R.string.share_completed);
		            showNotification(2000, text);
		          } break;
		          case 2: {
		            // Matches on the simple class name as a string, so the exception types are
		            // recognised without being referenced. Any other name gets the generic failure
		            // text.
		            String expName = msg.obj.getClass().getSimpleName();
		            if ("WechatClientNotExistException".equals(expName)
		                  || "WechatTimelineNotSupportedException".equals(expName)) {
		              text = context.getString(R.string.wechat_client_inavailable);
		              showNotification(2000, text);
		            } else if ("GooglePlusClientNotExistException".equals(expName)) {
		              text = context.getString(R.string.google_plus_client_inavailable);
		              showNotification(2000, text);
		            } else if ("QQClientNotExistException".equals(expName)) {
		              text = context.getString(R.string.qq_client_inavailable);
		              showNotification(2000, text);
		            } else {
		              text = context.getString(R.string.share_failed);
		              showNotification(2000, text);
		            }
		          } break;
		          case 3: {
		            text = context.getString(R.string.share_canceled);
		            showNotification(2000, text);
		          } break;
		        }
		      } break;
		      case 3: {
		        NotificationManager nm = (NotificationManager) msg.obj;
		        if (nm != null) {
		          nm.cancel(msg.arg1);
		        }
		      } break;
		    }
	    return false;
	  }

	  // 在状态栏提示分享操作  
	  private void showNotification(long cancelTime, String text) {
	    try {
	      Context app = context;
	      NotificationManager nn = (NotificationManager)
	            app.getSystemService(Context.NOTIFICATION_SERVICE);
	      int id = 165191050;
	      nn.cancel(id);
	      
	      long when = System.currentTimeMillis();
	      Notification notification = new Notification(mIcon, text, when);
	      
	      
	      Intent i = new Intent();
	      // The PendingIntent wraps an empty Intent. FLAG_AUTO_CANCEL removes the notification
	      // when it is tapped.
	      PendingIntent pi = PendingIntent.getActivity(app, 0, i, 0);
	      notification.setLatestEventInfo(app, mAppName, text, pi);
	      notification.flags = Notification.FLAG_AUTO_CANCEL;
	      
	      nn.notify(id, notification);
	      
	      // 自动取消  
	      if (cancelTime > 0) {
	        Message msg = new Message();
	        msg.what = 3;
	        msg.obj = nn;
	        msg.arg1 = id;
	        UIHandler.sendMessageDelayed(msg, cancelTime, this);
	      }
	    } catch(Exception e) {
	      e.printStackTrace();
	    }
	  }	  
	  String version="";
	  /**
	   * Relies on he() having filled the fields. The version name stored here is passed on to the
	   * main tab by onKeyDown.
	   */
	  public void initViews(){
		  version=AppUtils.getVersionName(context);
		  loadStateView=(LoadStateView) findViewById(R.id.downloadStatusBox);
		  loadStateView.setRetryListener(new OutRefreshClickListener(this));
		  prizeBigText =(TextView)findViewById(R.id.prizebig);
		  prizeSmallText =(TextView)findViewById(R.id.prizesmall);		    
		    backButton=(Button)this.findViewById(R.id.btn_back);
		    buyButton=(ImageView)this.findViewById(R.id.btn_buy);
		    
		    backButton.setOnClickListener(new OutBackNavigationClickListener( this ));
		    buyButton.setOnClickListener(new OutProductDetailClickListener(this ));		    		    

		    shopTitleView =(TextView) this.findViewById(R.id.shop_title);
		    shopImage =(ImageView)this.findViewById(R.id.shop_djimg);
		    
		    // A score of "0" keeps the layout's image. Other values pick an icon through
		    // getRankIconRes.
		    if(!ShopScreditScore.equals("0"))
		    {
				shopImage.setImageResource(getRankIconRes(ShopScreditScore));
		    }

		    if(!ShopName.equals(""))
		    {
		    	shopTitleView.setText(ShopName);
		    }		    
		    
		    mainImage =(ImageView) this.findViewById(R.id.main_img);
		    
		    mainImage.setOnClickListener(new OutShopClickListener(this ));

		    infoText  =(TextView) this.findViewById(R.id.txt_info);

		    freeText =(TextView) this.findViewById(R.id.txt_free);
		    yuanText =  (TextView) this.findViewById(R.id.txt_yuan);
		    totalText = (TextView) this.findViewById(R.id.txt_total);
		    yuText = (TextView) this.findViewById(R.id.txt_yu);
		    renText = (TextView) this.findViewById(R.id.txt_ren);		            
		    
		    // desc is rendered as HTML after a red label, so markup inside desc is interpreted.
		    if(!desc.equals(""))
		    	infoText.setText(Html.fromHtml("<font color='red'>活动:</font>"+desc));
		    
		    if(!price.equals("0"))
		    	freeText.setText("￥"+price);
		    
		    // The original price is always struck through and shown, even when it is the default
		    // "0".
		    yuanText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);		    
		    yuanText.setText("￥"+oldprice); 
		    
		    // The three counts are shown exactly as passed, followed by their unit characters.
		    totalText.setText(sumcount+"份"); 
		    yuText.setText(yucoung+"份"); 
		    renText.setText(usercount+"人"); 

		    if(!imgurl.equals(""))
		    	ImageLoader.getInstance().displayImage(imgurl, mainImage, imageLoadListener);
		    
		    scrollView = (ScrollView)findViewById(R.id.my_scrollview);        
		    // Asks the ScrollView to bring the description into view.
		    scrollView.requestChildFocus(infoText, null);		    
	  }
	  

	  protected void onPause() {
	    super.onPause();
	    // The analytics pause and resume calls are kept in pairs with the lifecycle methods.
	    com.umeng.analytics.MobclickAgent.onPause(this);
	  }

	  public void onResume() {
	    super.onResume();
	    com.umeng.analytics.MobclickAgent.onResume(this);
	  }

	  protected void onDestroy() {
	    super.onDestroy();
	    // Hides a loading indicator that may still be showing, and unregisters the activity that
	    // onCreate added to the stack.
	    loadStateView.hideLoading(); 
		ActivityStackControlUtil.removeActivity(this);
	  }

	  
	  public void onClick(View v) {
	    // Only the share button's id is handled. Clicks with any other id do nothing.
	    switch(v.getId()) {
		  case R.id.btn_fenxiang: {
			    // The thread downloads the share image, then posts to handler, which was created on
			    // the main thread in onCreate, so the dialog itself opens on the main thread about
			    // 10 ms after the download.
			    Thread thread = new Thread(shareTask);
			    thread.start();
			  }
	   }
	  }
  
	  /**
	   * Runs off the main thread because cachePhoto does network and file I/O. The image URL is
	   * adjusted only when it contains the checked substring. Once the file is cached, the later
	   * cachePhoto call inside showShareDialog finds it and returns at once.
	   */
	  private Runnable shareTask = new Runnable() {
			
			public void run() {
				String url=imgurl;
				if(url.indexOf("taobao")!=-1)
					url=ImageUrlUtils.ensureImageSizeSuffix(url,context);
				cachePhoto(url,productid);
				handler.postDelayed(new Runnable() {
					
					public void run() {
								showShareDialog(false,WechatMoments.NAME);			    
					}
				}, 10);
			}
		};	  
	 
	  
	  /**
	   * The URL list is static and synchronized, so it is shared by all instances and threads. The
	   * first successful load of a URL fades in over 500 ms. Later loads of the same URL set the
	   * bitmap with no animation.
	   */
	  private static class FadeInImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

		    static final List loadedUrls = Collections.synchronizedList(new LinkedList());

			public void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage) {
		        if (loadedImage != null) {
		            ImageView imageView1 = (ImageView)imageView;
		            boolean firstDisplay = !loadedUrls.contains(imageUri);
		            if (firstDisplay) {
		                com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView1, 500);
		                loadedUrls.add(imageUri);
		            } else {
		                imageView1.setImageBitmap(loadedImage);
		            }	            
		        }
		    }
	}

	  /**
	   * Back is always consumed here. pushflag "0", or none, simply closes the screen. "1" opens the
	   * main tab with an empty sid and lastime "0", then closes. Any other value does nothing.
	   */
	  public boolean onKeyDown(int keyCode,KeyEvent event) {
		  
	  	if (keyCode == KeyEvent.KEYCODE_BACK){

	  		if(pushflag == null || pushflag.equals("0"))
	  		{
	  			finish(); 
	  			((Activity) context).overridePendingTransition(R.anim.open_main, R.anim.close_next);
	  		}
	  		else if(pushflag.equals("1"))
	  		{
	    		// The main tab is opened with the saved userid, the version read in initViews, an
	    		// empty sid and lastime "0".
	    		Intent intent = new Intent(this,newMainTab.class);
	    		Bundle bundle=new Bundle();
	    		bundle.putString("userid",   userid);	            
	    		bundle.putString("version",  version);
	    		bundle.putString("sid",  "");
	    		bundle.putString("lastime",  "0");                              
	            intent.putExtras(bundle);
	            startActivity(intent);
	            overridePendingTransition(R.anim.translucent_enter,R.anim.translucent_exit);
	            finish();		  			  			
	  		}
	  		
	  		return true;
	  		
	  	}
	  	
	  	return false;
	  }

	  /**
	   * The loading state is shown before the task starts. shutdown lets the single submitted
	   * loader finish and then lets the pool's threads end.
	   */
	  public void loadData(){
		  
		  	loadStateView.showLoading();
		  
			ExecutorService exec = Executors.newFixedThreadPool(3);
			exec.execute( new OutDataLoader(this) );
			exec.shutdown();
	
	  }
    
	 /**
	  * Created on the main thread, so its messages are handled there. Only message 1 is acted on.
	  */
	 class ResultHandler extends Handler
	  {
	    public void handleMessage(Message msg)
	    {
	      super.handleMessage(msg);
	      switch (msg.what)
	      { 
	      	case 1:
	    	  if(prizeInfo!=null )
	    	  {
	    		 
	    		  // Each winner becomes one line: user number in black, prize name in the accent
	    		  // colour, formatted time, then a break. If a time fails to parse, that row is
	    		  // dropped whole, because the exception is thrown before the concatenation is
	    		  // assigned.
	    		  if(winnerList!=null && winnerList.size()>0)
	    		  {
	    			  String str="";
			    	  for(int i=0;i<winnerList.size();i++)
			    	  {
			    		try
			    		{		    			  
				    		 str+="优品号:<font color='black'>"+winnerList.get(i).getUserNo()+"</font>"
				    			   +"中<font color='#b89766'>"+winnerList.get(i).getPrizeName()+"</font>"
				    			   +TimeFormatter.format(TimeFormatter.parse(winnerList.get(i).getTime()))+"<br>";
			    		}
			    		catch(Exception e)
			    		{
			    			e.printStackTrace();
			    		}
			    	  }
			    	  prizeBigText.setText(Html.fromHtml(str));
	    		  }

	    		  if(otherWinnerList!=null && otherWinnerList.size()>0)
	    		  {
	    			  String str="";
			    	  for(int i=0;i<otherWinnerList.size();i++)
			    	  {
			    		// The last entry is replaced by an ellipsis. With three entries, two rows
			    		// are shown followed by "……". A single entry shows only the ellipsis.
			    		if(i!=otherWinnerList.size()-1)
			    		{
				    		try
				    		{		    			  
					    		 str+="优品号:<font color='black'>"+otherWinnerList.get(i).getUserNo()+"</font>"
					    			   +"&nbsp;中&nbsp;<font color='#b89766'>"+otherWinnerList.get(i).getPrizeName()+"</font>"+
											"&nbsp;&nbsp;"+TimeFormatter.format(TimeFormatter.parse(otherWinnerList.get(i).getTime()))+"<br>";
				    		}
				    		catch(Exception e)
				    		{
				    			e.printStackTrace();
				    		}
			    		}
			    		else
			    		{
			    			str+="……";
			    		}
			    	  }
			    	  prizeSmallText.setText(Html.fromHtml(str));		    			  			    			  
	    		  }
	    	  }		    	  
	    	  else
	    	  {
	    		  	// A missing result shows a "no data returned" dialog and switches the state
	    		  	// view to error. Its retry listener is set in initViews.
	    		  	LoadingDialog md=new LoadingDialog(context,1000 ); 
					md.showMessage("没有数据返回", "1");	
					loadStateView.showError();
	    	  }
	    	  // Runs on both branches, so the loading indicator is cleared whether or not data
	    	  // arrived.
	    	  loadStateView.hideLoading();
	    	  break;
	      
	      }
	     }
	  }  
	 
		class UiHandler extends Handler {
		    public void handleMessage(Message msg) {
		       super.handleMessage(msg);
		    }
		}
		/**
		 * Reads the saved user id, calls getResultCode with the product id, and then posts an
		 * empty message to uiHandler. A JSONException is printed and the message is still sent.
		 */
		class UserInfoThread extends Thread 
		 {
		       public void run()
		       {
			       
		   			userInfo = AppPrefs.getUserId(context);
		              
		              if(userInfo.get("userid")!=null && ""!=userInfo.get("userid"))
		            	  
		              	userid = (String) userInfo.get("userid");			           
		   		      try
		    		      {
			    		      ApiResponseParser.getResultCode(userid, "2", "0", productid, context);
			    		    
		    		      }
		    		      catch (JSONException e) {
		  				e.printStackTrace();
		    		      }
			       Message msg = uiHandler.obtainMessage();
			       uiHandler.sendMessage(msg);
		    
		      } 
		   }
		
	   /**
	    * Maps the strings "1" through "20" to the resources a through t in order; for example, "3"
	    * gives c. Any other string falls back to the initial value.
	    */
	   public int getRankIconRes(String str)
			{
	   int i = R.drawable.a;

	   if (str.equals("1"))
	     i = R.drawable.a;
	   else if (str.equals("2"))
	     i = R.drawable.b;
	   else if (str.equals("3"))
	     i = R.drawable.c;
	   else if (str.equals("4"))
	     i = R.drawable.d;
	   else if (str.equals("5"))
	     i = R.drawable.e;
	   else if (str.equals("6"))
	     i = R.drawable.f;
	   else if (str.equals("7"))
	     i = R.drawable.g;
	   else if (str.equals("8"))
	     i = R.drawable.h;
	   else if (str.equals("9"))
	     i = R.drawable.i;
	   else if (str.equals("10"))
	     i = R.drawable.j;
	   else if (str.equals("11"))
	     i = R.drawable.k;
	   else if (str.equals("12"))
	     i = R.drawable.l;
	   else if (str.equals("13"))
	     i = R.drawable.m;
	   else if (str.equals("14"))
	     i = R.drawable.n;
	   else if (str.equals("15"))
	     i = R.drawable.o;
	   else if (str.equals("16"))
	     i = R.drawable.p;
	   else if (str.equals("17"))
	     i = R.drawable.q;
	   else if (str.equals("18"))
	     i = R.drawable.r;
	   else if (str.equals("19"))
	     i = R.drawable.s;
	   else if (str.equals("20"))
	     i = R.drawable.t;
	   return i;
			}		  
		
	  /**
	   * userid becomes "0" when no saved id is found. sid keeps its previous value, "" by default,
	   * when none is saved.
	   */
	  public void loadUserInfo()
	  {
	        
		    userInfo = AppPrefs.getUserId(context);
            
            if (userInfo.get("userid") != null && "" != userInfo.get("userid"))
    	          userid = (String) userInfo.get("userid");
            else
              userid="0";

            userInfo = AppPrefs.getSid(context);
            
            if ((userInfo.get("sid") != null) && ("" != userInfo.get("sid")))
            	sid = (String) userInfo.get("sid");	    		    
	  }

	  /**
	   * shareTask calls this with silent false and WechatMoments. The title, text and every URL
	   * field use one share link built from productid and userid.
	   */
	  void showShareDialog(boolean silent, String platform) {
		    final OnekeyShare oks = new OnekeyShare();
		    // 分享时Notification的图标和文字  
		    oks.setNotification(mIcon, context.getString(R.string.app_name));
			
		    oks.setAddress("");
		    oks.setTitle("免费申请:"+desc);
		    String shareSiteUrl="http://shop.example/p/"+productid+"/"+userid;
		    oks.setText(desc+" "+"内容来自'优品小铺'客户端"+" "+shareSiteUrl);
		    oks.setTitleUrl(shareSiteUrl);
		    oks.setSite("优品小铺APP");
		    oks.setSiteUrl(shareSiteUrl);
		    
			String imgpatch="";
			
			if(imgurl.indexOf("taobao")!=-1)
			{
	    			// Adjusts the imgurl field itself, so the adjusted URL is also what QZone
	    			// receives.
	    			imgurl=ImageUrlUtils.ensureImageSizeSuffix(imgurl,context);
			}			
			
    		imgpatch=cachePhoto(imgurl,productid);	            			
	            			
			// QZone is given the remote image URL. Every other platform gets the path of the
			// cached file.
			if(platform.equals(QZone.NAME))
			{
	            oks.setImageUrl(imgurl);
			}
			else
		    oks.setImagePath(imgpatch);
		    
		    oks.setUrl(shareSiteUrl);	    
		    oks.setSilent(silent);
		    if (platform != null) {
		      oks.setPlatform(platform);
		    }
		    
		    // 令编辑页面显示为Dialog模式  
		    oks.setDialogMode();
		    
		    // Routes the share result to onComplete, onError or onCancel.
		    oks.setCallback(this);
		    oks.show(context);
		  }		
				
		/**
		 * mkdirs also creates any missing parent directories. An existing directory is left
		 * untouched.
		 */
		public static void createDir(String dirName)
		{
			File dir=new File(dirName);


			if(!dir.exists())
			{

				dir.mkdirs();//创建目录

			}

		}
		/**
		 * One cache file per product id. An existing file is reused as is. A failed download
		 * deletes the partial file and returns null, so the next share downloads it again.
		 */
		private String cachePhoto(String imgurl,String productid)
		{
			// The file name embeds the product id; for example, id "42" gives
			// photo42prodfreedg.jpg under the cache folder.
			String dirPath=SDCARD_PATH_FILE+"/xmb/photo/";
			String photoPath=dirPath+"photo"+productid+"prodfreedg.jpg";

			File file=new File(photoPath);
			
	    	if(file.exists())
	    	{
	    		return photoPath;
	    	}

	    	try
	    	{
				HttpClient client =new DefaultHttpClient();
				
				// The folder is created only on the first download, before the image is written
				// into it.
				boolean b=new File(dirPath).exists();
				if(!b)
					createDir(dirPath);
				
			    java.net.URL url_img = new URL(imgurl);
			    // For an http image URL, getContent returns the response stream, which is cast
			    // here and copied to the file.
			    InputStream contentm = (InputStream)url_img.getContent();
			    DataInputStream dis=new DataInputStream(contentm);
			    
				 FileOutputStream fops=new FileOutputStream(photoPath);
				 
				   byte[] buffer = new byte[4096];

				   int read;

				   // Copies in chunks of up to 4096 bytes until read returns -1 at end of stream.
				   while ((read=dis.read(buffer))!=-1) {

					    fops.write(buffer, 0, read);

				   }

				   dis.close();
				   fops.close();	
			    
				return photoPath;
		    		            
		        } catch (Exception ex)
			        {
			        	
			            ex.printStackTrace();
			            new File(photoPath).delete();
			            photoPath = null;
				} 
		    	
		         	return photoPath;
		
		    }		
}
