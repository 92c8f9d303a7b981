/*
 * Shows one forum topic: its header post, a paged list of comments, a reply box that can attach up
 * to six photos, a like toggle and a share sheet. The first page comes from
 * BBSDetialsIntentService, started in onCreate, and returns as an "action_detials" broadcast to
 * MessageReceiverDetials. After that, RefreshTask reloads the newest page on pull-down and
 * MoreTask appends older comments on pull-up. Both write commentData and hand it to commentAdapter
 * on the main thread. Photos go from the camera or the gallery to the crop screen and then into
 * paths and bitmaps, which the PhotoAdapter grid and PublishTask read. Share results come back
 * through UIHandler to handleMessage, which shows a notification that is removed after a short
 * delay.
 */
package com.pelvarex;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyretro.EmoticonCache;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.base.MyApp;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.customerControl.PullToRefreshView;
import com.solmeria.customerControl.RoundedImageView;
import com.solmeria.customerControl.scrollListView;
import com.solmeria.customerControl.Dialog.ConfirmBackDialog;
import com.solmeria.customerControl.Dialog.ConfirmCancelDialog;
import com.solmeria.img.BitmapEncoder;
import com.solmeria.logic.AppPrefs;
import com.solmeria.logic.LocalDataStore;
import com.solmeria.model.MyParcelableBBSlist;
import com.solmeria.model.MyParcelableDetialslist;
import com.solmeria.utils.DensityUtils;
import com.photos.ImageUtil;
import com.photos.PhotoActivity;
import com.photos.PhotoStorage;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;

/**
 * The activity is its own listener for clicks, grid taps, pull-to-refresh and share callbacks.
 * Handler.Callback lets UIHandler deliver share results back to handleMessage.
 */
public class BBSdetials extends Activity implements Handler.Callback, View.OnClickListener,
		AdapterView.OnItemClickListener, PlatformActionListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	
	/**
	 * Holds this activity as a Context. It is set first in onCreate because every later step uses
	 * it.
	 */
	Context instance = null;
	/**
	 * Static so that the static ScaledImageListener can read it when sizing images. It is set in
	 * onCreate from the activity width.
	 */
	static int screenWidth = 0;
	/**
	 * Local store of liked topics, taken from MyApp.logic. initViews reads it for the first like
	 * state and CollectThread updates it.
	 */
	public LocalDataStore collectManager;
	
	Button send;
	EditText editText;
	ImageButton khf;
	ImageButton chooseImg;
	ImageView back;
	RoundedImageView feed_item_iv_avatar;
	ImageView feed_item_delete;
	TextView feed_item_htv_name;
	TextView feed_item_htv_time;
	TextView feed_item_etv_title;
	TextView feed_item_etv_content;
	LinearLayout layout_imgs;
	LinearLayout feed_layout_comment;
	TextView feed_item_htv_commentcount;
	TextView feed_item_htv_zancount;
	LinearLayout feed_layout_zan;
	ImageView feed_item_htv_zanimg;
	TextView sum_img_count;
	Button commentBtn;
	Button shareBtn;	
	/**
	 * The file the camera writes into. takePhoto sets it and onActivityResult case 0 passes it to
	 * the crop step.
	 */
	private Uri photoUri;

	PullToRefreshView pullToRefreshView;
	ProgressDialog m_pDialog;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so the two must stay paired.
	 */
	private MessageReceiverDetials detial;

	LoadStateView loadStateView;

	DisplayImageOptions options;
	RefreshTask refreshTask;
	MoreTask morenTask;
	private Button like_girl;	
	CollectThread collectThread;
	CollectHandler collectHandler;
	public EmoticonCache contentBuilder;

	private ViewPager viewPager;
	private FrameLayout fv;
	private FrameLayout fimg;
	private ImageView po;

	HorizontalScrollView selectimg_horizontalScrollView;
	private float dp;
	private PublishTask publishTask;

	com.solmeria.adapter.CommentListAdapter	commentAdapter;


	scrollListView commentList;

	/**
	 * The list the adapter shows. It is a LinkedList so the receiver can prepend with addFirst.
	 * Every other writer runs on the main thread.
	 */
	LinkedList commentData = new LinkedList();
	/**
	 * Hands MoreTask's page from the background thread to finishRenderMore. It is set to null
	 * after merging so the same page is never appended twice.
	 */
	List commentPage = new ArrayList();
	/**
	 * Hands RefreshTask's newest page to finishRenderNew in the same way, and is cleared to null
	 * once merged.
	 */
	List latestPage = new ArrayList();
	/**
	 * Holds the single header post. handler gets message 1 right after it is refilled, both in
	 * RefreshTask and in the receiver.
	 */
	List bbsDetails = new ArrayList();
	/**
	 * Read only by the lay_prod click, which does nothing while this is null.
	 */
	com.solmeria.model.BbsPost.ProductInfo bookdetail = null;

	private int icon = R.drawable.ic_launcher;
	private String appName = "豆豆小铺分享";
	/**
	 * "1" hides five platforms in share so fewer targets appear, per the comment there.
	 */
	String onlyweixin = "0";

	String version;
	public HashMap prefs;
	/**
	 * Defaults to "0" and is replaced from stored prefs in loadExtras and after bind or comment
	 * results. It is sent with every request.
	 */
	String UserId = "0";
	String statusFlag = "0";
	/**
	 * Topic id from the launching intent. It keys the like store, every fetch, the reply and the
	 * share link.
	 */
	String Tcid = "0";
    /**
     * Decides the exit path: "0" just finishes, "1" opens newMainTab first. loadExtras turns a
     * missing value into "0".
     */
    String Pushflag = "0";
    /**
     * Stored binding flag from prefs. send lets a reply through when this or isband is "1".
     */
    String banduser ="0";
    /**
     * Becomes "1" from stored prefs or from a bind result. It is returned to the caller as the
     * "isband" extra on every exit.
     */
    String isband = "0";
    Button btnOK;
    ConfirmCancelDialog myDialog = null;


	/**
	 * Set to 1 or 2 in initViews and changed afterwards only by CollectHandler on the main thread.
	 */
	int collectState = 0;//判断是否收藏
	/**
	 * Written by CollectThread as "delok", "insertok" or "error" and read by CollectHandler after
	 * each run.
	 */
	String result = "";

	final KeyEvent deleteKey = new KeyEvent(KeyEvent.ACTION_DOWN,
			KeyEvent.KEYCODE_DEL);
	/**
	 * Rounded thumbnails of the attached photos, in pick order. The grid shows them and
	 * PublishTask uploads them. The paths.size() < 6 checks keep the count at six or fewer.
	 */
	public List bitmaps = new ArrayList();
	/**
	 * One crop output path per attached photo. cropImage appends an entry before the crop runs,
	 * and a cancelled crop removes it again.
	 */
	public List paths = new ArrayList();
	/**
	 * Reply outcome set by publish. Only "ok" counts as success in finishPublish.
	 */
	String M200OkState = "";
	com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener =  new ScaledImageListener();
	com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener1 =  new FadeImageListener();
    ImageLoader imageLoader;
	/**
	 * Gets message 1 each time bbsDetails holds a fresh header post.
	 */
	private Handler handler = new BBSdetialsHandler(this);
	Handler myhHandler = new Handler();
	RelativeLayout relativeLayout;
	ImageView iv_big;
	TextView tv_des;
	TextView tv_price;
	
	private String path ="";
	/**
	 * Gets message 1 half a second after every publish attempt, whether it succeeded or not.
	 */
	private Handler listHandler = new BBSdetialsDismissHandler(this);
	/**
	 * Built on the main thread during field setup, so runnables that RefreshTask posts from its
	 * background thread run on the main thread.
	 */
	Handler postHandler = new Handler();
	/**
	 * Counts the items of the page MoreTask just read; finishRenderMore resets it to 0.
	 */
	int currentNum = 0;
    private Runnable runnable = new BBSdetialsRefreshRunnable(this);
    /**
     * External storage root. getCachedPhotoPath builds the share image cache path from it.
     */
    private String path4 = Environment.getExternalStorageDirectory().getPath();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature request is rejected.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bbsdetials);
		instance = this;
		collectManager = MyApp.logic;
		screenWidth = ImageUrlUtils.getActivityWidth(instance);
		// The stored banduser value is copied only when present, so a missing pref leaves "0".
		prefs = AppPrefs.getBanduser(instance);
		if (prefs.get("banduser") != null && ""!=prefs.get("banduser")){
			banduser = (String) prefs.get("banduser");
		}

		prefs = AppPrefs.getOnlyweixin(instance);
        if (prefs.get("onlyweixin") != null && ""!=prefs.get("onlyweixin")){
           	onlyweixin = (String) prefs.get("onlyweixin");
        }
		    // Order matters: loadExtras sets Tcid, UserId and version, which initViews reads for
		    // the like state and the adapter. initImageOptions must come before initViews because
		    // the adapter takes options and imageLoader.
		    loadExtras();   
		    initImageOptions();
            initViews();
            // Runs after initViews and can only raise isband to "1".
            loadBandState();
			ShareSdkConfig.initShareSdk(this);	
		    // ReqNum is a field initialiser, so it is already 15 here. UpDown "0" with IndexValue
		    // "0" asks the service for the newest page. Its reply arrives as the "action_detials"
		    // broadcast registered just below. Without a network no request goes out and the
		    // loading view is hidden.
		    if (checkNetwork()) {
					loadStateView.showLoading();
					Intent intent = new Intent(instance,
							BBSDetialsIntentService.class);
					Log.e("当前userid",UserId);
					intent.putExtra("userid", UserId);
					intent.putExtra("version", version);
					intent.putExtra("UpDown", "0");
					intent.putExtra("IndexValue", "0");
					intent.putExtra("ReqNum", String.valueOf(ReqNum));
					intent.putExtra("topicid", Tcid);
					instance.startService(intent);
	           }else{
				loadStateView.hideLoading();
			}
		    // The filter matches only "action_detials", the action MessageReceiverDetials also
		    // checks.
		    IntentFilter filter = new IntentFilter();
			filter.addAction("action_detials");
			detial = new MessageReceiverDetials();
			instance.registerReceiver(detial, filter); 
			ActivityStackControlUtil.addActivity(this);  	
	}

	@Override
	public void onDestroy(){
		// Teardown order: stop the dialogs and refresh spinners, drop the receiver, cancel the
		// three tasks, then free the photo files and bitmaps.
		if(commentData != null){
			commentData.clear();
		}


		if(loadStateView != null){
			loadStateView.hideLoading();
		}
		if(m_pDialog != null){
			m_pDialog.dismiss();
		}
		
		if(myDialog != null){
			myDialog.dismiss();
		}
		
		
		//广播
		instance.unregisterReceiver(detial); 
    	detial.clearAbortBroadcast();
		//刷新
		
		pullToRefreshView.onHeaderRefreshComplete();
		pullToRefreshView.onFooterRefreshComplete();
		
		// cancel(true) may interrupt the background work, and a cancelled AsyncTask calls
		// onCancelled instead of onPostExecute. Cancelled tasks therefore never touch the
		// destroyed views.
		if(refreshTask != null){
			refreshTask.cancel(true);
		}
		
		if(morenTask != null){
			morenTask.cancel(true);
		}
		
		if(publishTask != null){
			publishTask.cancel(true);
		}
		
		//照片
		PhotoStorage.clearDir(PhotoStorage.tempDir);
		PhotoStorage.clearDir(PhotoStorage.cacheDir);
		
		// bitmaps holds the rounded copies and PhotoActivity.bitmaps the full decodes made in
		// onActivityResult case 2, so both lists are recycled before being cleared.
		for (int i = 0; i < bitmaps.size(); i++) {
			((Bitmap)bitmaps.get(i)).recycle();
		}
		
		for (int i = 0; i < PhotoActivity.bitmaps.size(); i++) {
			((Bitmap)PhotoActivity.bitmaps.get(i)).recycle();
		}
		
		PhotoActivity.bitmaps.clear();
		bitmaps.clear();
		paths.clear();

        super.onDestroy();
        ActivityStackControlUtil.removeActivity(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		// The back key is always consumed (returns true), so the system never finishes the
		// activity itself. Result code 1 with isband and an empty name is set before any exit
		// path. A non-empty draft asks for confirmation first. A Pushflag other than "0" or "1"
		// leaves the screen open.
		if (keyCode == KeyEvent.KEYCODE_BACK) {   
			Intent data = new Intent();  
			data.putExtra("isband", isband);  
			data.putExtra("name", "");
			this.setResult(1, data);  

			if(editText.getText().toString().trim().length() > 0){
				ConfirmBackDialog mybinddialog = new ConfirmBackDialog(
						instance, R.style.mystyle, R.layout.custombbscancelialog);
				mybinddialog.show();
	        	Button confirm = mybinddialog.confirmButton;
	    		if (confirm != null) {
	    			confirm.setOnClickListener(new BBSdetialsDialogExitClickTwo(this,mybinddialog));
	    		}
			}else{
				if(Pushflag != null){
					if(Pushflag.equals("0")){
						finish();
						this.overridePendingTransition(0, R.anim.roll_down);
					}else if(Pushflag.equals("1")){
						// Pushflag "1" opens newMainTab with userid, version, an empty sid and
						// lastime "0" before finishing.
						Intent intent = new Intent(this, newMainTab.class);//跳转 
						Bundle mybundle=new Bundle();
						mybundle.putString("userid",UserId);
						mybundle.putString("version",version);
						mybundle.putString("sid","");
						mybundle.putString("lastime","0");
						intent.putExtras(mybundle);
						
						startActivity(intent);
						finish();
						overridePendingTransition(R.anim.translucent_enter, R.anim.translucent_exit);
					}
				}
			}
			return true;   
		}else{
			return super.onKeyDown(keyCode, event);    
		}  
	}
	
	// 检查可用网络
	public Boolean checkNetwork() {
		/* 检查网络 */
		if (isNetworkAvailable(instance)) {
			return true;
		} else {
			com.solmeria.customerControl.ToastUtils.showToast(
					instance, "无法连接到网络,请检查网络设置");
			return false;
		}
	}

	/**
	 * Uses the application context for the lookup. It returns false when there is no
	 * ConnectivityManager, no active network, or the active network is unavailable.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager)context.getApplicationContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		
		if (cm == null) {
			return false;
		} else {
			// 获取NetworkInfo对象
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable()) {
				return true;
			}
		}
		return false;
	}
	
	
    /**
     * Requires the launching intent to carry extras, since getExtras is dereferenced directly.
     * UserId comes from stored prefs, not from the intent.
     */
    private void loadExtras() {
    	Intent intent = getIntent();
		Bundle mybundle = intent.getExtras();
		version = mybundle.getString("version");
		prefs = AppPrefs.getUserId(instance);
		if (prefs.get("userid") != null && ""!=prefs.get("userid")){
			UserId = (String) prefs.get("userid");
		}
		Tcid = mybundle.getString("tcid");
        Pushflag = mybundle.getString("pushflag");
        if (Pushflag == null) Pushflag = "0";
	}
    
	private void initImageOptions() {
		// RGB_565 stores 2 bytes per pixel instead of 4, and IN_SAMPLE_INT decodes with
		// whole-number subsampling. Both keep image memory low for the comment list.
		options = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
            	.bitmapConfig(Bitmap.Config.RGB_565)
            	.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
                .build();
		
		imageLoader  = ImageLoader.getInstance();

	}
	
	//从本地获取绑定状态
	private void loadBandState() {
		// Sets isband to "1" only when the stored banduser is "1". Otherwise isband keeps its
		// current value.
		prefs = AppPrefs.getBanduser(instance);
		if (prefs.get("banduser") != null && "" != prefs.get("banduser")) {
			banduser = (String) prefs.get("banduser");
			if (banduser.equals("1")) {
				isband = "1";
			}
		}
	}
	
    /**
     * Same bind dialog as the send path, but its confirm button goes to BBSdetialsLoginClick
     * rather than back to onClick.
     */
    final void showBindDialog(){
		myDialog = new ConfirmCancelDialog(instance,
				R.style.mystyle, R.layout.custombinddialogdetials,UserId,version);
		myDialog.show();
		btnOK = myDialog.confirmButton;
		btnOK.setOnClickListener(new BBSdetialsLoginClick(this));
    }
    
    
    /**
	 * 
	 * 初始化组件
	 * */
    private void initViews() {
    	// The product card opens ProductActivity through onClick's lay_prod case once bookdetail
    	// is set.
    	relativeLayout = ((RelativeLayout) findViewById(R.id.lay_prod));
		relativeLayout.setOnClickListener(this);
		iv_big = ((ImageView) findViewById(R.id.prod_img));
		iv_big.setOnClickListener(this);
		tv_des = ((TextView) findViewById(R.id.prod_des));
		tv_price = ((TextView) findViewById(R.id.prod_price));
		
        send = ((Button) findViewById(R.id.send));
        send.setOnClickListener(this);
        editText = ((EditText) findViewById(R.id.editContent));
        khf = ((ImageButton) findViewById(R.id.choose));
        chooseImg = ((ImageButton) findViewById(R.id.choose_img));
        back = (ImageView) findViewById(R.id.detials_back);
        back.setOnClickListener(this);
        feed_item_iv_avatar = (RoundedImageView)findViewById(R.id.feed_item_iv_avatar);
        feed_item_delete = (ImageView)findViewById(R.id.feed_item_delete);
        feed_item_htv_name = (TextView)findViewById(R.id.feed_item_htv_name);
        feed_item_htv_time = (TextView)findViewById(R.id.feed_item_htv_time);
        feed_item_etv_title = (TextView)findViewById(R.id.feed_item_etv_title);
        feed_item_etv_content = (TextView)findViewById(R.id.feed_item_etv_content);        
        layout_imgs = (LinearLayout)findViewById(R.id.layout_imgs);
        feed_layout_comment = (LinearLayout)findViewById(R.id.feed_layout_comment);
        feed_item_htv_commentcount = (TextView)findViewById(R.id.feed_item_htv_commentcount);
        feed_item_htv_zancount = (TextView)findViewById(R.id.feed_item_htv_zancount);
        feed_layout_zan = (LinearLayout)findViewById(R.id.feed_layout_zan);
        feed_item_htv_zanimg = (ImageView)findViewById(R.id.feed_item_htv_zanimg);
        sum_img_count = (TextView)findViewById(R.id.sum_img_count);
        commentBtn = (Button)findViewById(R.id.btn_comment);
        commentBtn.setOnClickListener(this);
        shareBtn = (Button)findViewById(R.id.btn_share);
        shareBtn.setOnClickListener(this);   

		like_girl = (Button)findViewById(R.id.btn_like);
		// Like taps go to BBSdetialsCommentsClick, not to onClick.
		like_girl.setOnClickListener(new BBSdetialsCommentsClick(this));
		Log.e("详情id",Tcid);
		// The initial collectState follows the local like store for this topic.
		if(collectManager.hasLikedBbs(Tcid)){
			like_girl.setBackgroundResource(R.drawable.collect_s);
			collectState = 1;
		}else{
			like_girl.setBackgroundResource(R.drawable.collect);
			collectState = 2;
		}
        
        loadStateView = (LoadStateView)findViewById(R.id.downloadStatusBox);
        // The load-state retry button is routed to BBSdetialsSendClick.
        loadStateView.setRetryListener(new BBSdetialsSendClick(this));
        
		pullToRefreshView = (PullToRefreshView)findViewById(R.id.main_pull_refresh_view);
		commentList = (scrollListView)findViewById(R.id.detial_lists);
		if(ImageLoader.getInstance() != null){
			// The flags (false, true) keep loading images during a normal scroll and pause only
			// while the list is flinging.
			commentList.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		}
		
		commentList.setOnItemClickListener(new CommentItemClickListener(this));
		commentAdapter = new com.solmeria.adapter.CommentListAdapter(instance, UserId, version, options, imageLoader);
		commentList.setAdapter(commentAdapter);
		//为上拉、下拉刷新控件设置监听器
		pullToRefreshView.setOnFooterRefreshListener((PullToRefreshView.OnFooterRefreshListener)this);
		pullToRefreshView.setOnHeaderRefreshListener((PullToRefreshView.OnHeaderRefreshListener)this);
		
        // R.dimen.dp in pixels. init multiplies it by 9.4 to get one photo cell's width.
        dp = getResources().getDimension(R.dimen.dp);
		fv = (FrameLayout)this.findViewById(R.id.fv);
		fimg = (FrameLayout)this.findViewById(R.id.fimg);
		po = (ImageView)this.findViewById(R.id.po);
        viewPager = (ViewPager)this.findViewById(R.id.viewpager);

		selectimg_horizontalScrollView = (HorizontalScrollView)this.findViewById(R.id.selectimg_horizontalScrollView);
		// init, called at the end, needs this grid and the scroll view above it, so both must be
		// looked up first.
		noScrollgridview = (GridView)this.findViewById(R.id.noScrollgridview);
		//为空，不然有默认的选择效果
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		init();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The 800 ms delay lets the pull animation settle before StartLoadRunnable starts the
		// reload.
		pullToRefreshView.postDelayed(new StartLoadRunnable(this),800);
	}
	
	@Override
    public void onFooterRefresh(PullToRefreshView view) {
		pullToRefreshView.postDelayed(new BBSdetialsLoadRunnable(this), 800);
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.lay_prod:
			// Opens the product page with image, price, id and name from bookdetail, and "0" as
			// the last argument.
			if(bookdetail != null){
				Intent intent	= new Intent(instance, ProductActivity.class);
				intent.putExtras(ProductActivity.createArguments(bookdetail.getImageUrl(), bookdetail.getPrice(), bookdetail.getProductId(), bookdetail.getName(), "0"));
				startActivity(intent);
				((Activity)instance).overridePendingTransition(R.anim.open_next,R.anim.close_main);
			}
			break;
		case R.id.detials_back:
			// Same exit rules as onKeyDown: result code 1 first, then either a confirm dialog for
			// a non-empty draft or a Pushflag-based exit.
			Intent data = new Intent();  
			data.putExtra("isband", isband);  
			data.putExtra("name", "");
			this.setResult(1, data);
			if(editText.getText().toString().trim().length() > 0){
			
			final ConfirmBackDialog mybinddialog = new ConfirmBackDialog(
					instance, R.style.mystyle, R.layout.custombbscancelialog);
			mybinddialog.show();
        	Button confirm = mybinddialog.confirmButton;
    		if (confirm != null) {
    			confirm.setOnClickListener(new BBSdetialsDialogExitClick(this,mybinddialog));
    		}
			}else{
				if(Pushflag.equals("0")){
					finish();
					this.overridePendingTransition(0, R.anim.roll_down);
				}else if(Pushflag.equals("1")){
					Intent intent = new Intent(this, newMainTab.class);//跳转 
					Bundle mybundle=new Bundle();
					mybundle.putString("userid",UserId);
					mybundle.putString("version",version);
					mybundle.putString("sid","");
					mybundle.putString("lastime","0");
					intent.putExtras(mybundle);
					startActivity(intent);
					overridePendingTransition(R.anim.translucent_enter, R.anim.translucent_exit);
					finish();
				}
			}

			 break;
		//点击发送评论
		case R.id.send:
			 // Hides the keyboard before checking binding. If no banduser is stored, the tap does
			 // nothing further.
			 InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			 imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
				prefs = AppPrefs.getBanduser(instance);
				if (prefs.get("banduser") != null && "" != prefs.get("banduser")) {
					// Bound users publish: a blank trimmed draft only shows a toast, otherwise
					// PublishTask runs. Unbound users get the bind dialog, whose confirm button is
					// routed back to this onClick.
					if (banduser.equals("1") || isband.equals("1")) {
						//点击发送执行此行代码
						String v = editText.getText().toString().trim();
						if(v.equals("")){
							com.solmeria.customerControl.ToastUtils.showToast(instance,"等等,貌似您忘记输入点什么了~");
						}else{
							publishTask = new PublishTask();
							publishTask.execute(new Void[]{null});						
						}
					}else{
						myDialog = new ConfirmCancelDialog(instance,
								R.style.mystyle, R.layout.custombinddialogdetials,UserId,version);
						myDialog.show();
		        		btnOK = myDialog.confirmButton;
		        		btnOK.setOnClickListener(this);
					}
				}
			break;
		case  R.id.btn_comment:
			// Opens BBSCommentpublish with request code 5. onActivityResult reloads the comments
			// when it returns result code 3 with isok "ok".
			Intent intent_comment	= new Intent();
			intent_comment.setClass(instance, BBSCommentpublish.class);
			Bundle mybundle_user=new Bundle();
			mybundle_user.putString("version",version);
			mybundle_user.putString("userid",UserId);
			mybundle_user.putString("tcid",Tcid);
			intent_comment.putExtras(mybundle_user);
			startActivityForResult(intent_comment, 5);
			((Activity) instance).overridePendingTransition(
					android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;
		case R.id.btn_share:
        // Runs on a new thread rather than the main thread.
        new Thread(runnable).start();
			break;
         //绑定确认按钮
		case R.id.confirm_btn:
			// Opens newBinder with request code 4 and closes the bind dialog. The bind result is
			// picked up in onActivityResult case 4.
			Intent intent	= new Intent(instance, newBinder.class);
			Bundle mybundle=new Bundle();
			mybundle.putString("version",version);
			mybundle.putString("userid",UserId);
			intent.putExtras(mybundle);
			startActivityForResult(intent, 4);
			if(myDialog != null){
				myDialog.dismiss();
			}
			((Activity) instance).overridePendingTransition(
					android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;
		default:
			break;
		}

	}
	

	/**
	 * Wires a like toggle for one post's count and icon to BBSdetialsLikeClick.
	 */
	final void bindLikeClick(LinearLayout selectLayout, final TextView itemCount,final ImageView likeImg,final com.solmeria.model.BbsPost item){
		selectLayout.setOnClickListener(new BBSdetialsLikeClick(this, item, likeImg, itemCount));
	}
	
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		//手动隐藏软件盘
		InputMethodManager im = (InputMethodManager) getSystemService
				(INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);  
		
		// The cell after the last photo is the add cell. With two photos, positions 0 and 1 open
		// PhotoActivity with that index and position 2 offers the camera or album popup. The popup
		// appears only if external storage is mounted.
		if (position == bitmaps.size()) {
			String sdStatus = Environment.getExternalStorageState(); // 检测sd是否可用
			if (Environment.MEDIA_MOUNTED.equals(sdStatus)) {
				showPhotoPopup(instance, noScrollgridview);
			} else {
				Toast toast=Toast.makeText(getApplicationContext(), "sdcard已拔出，不能选择照片" , Toast.LENGTH_SHORT);
				toast.show();
			}
		} else {
			Intent intent = new Intent(instance, PhotoActivity.class);
			intent.putExtra("ID", position);
			startActivity(intent);
		}
	}

	@Override
    protected void onStart() {
	  super.onStart();
	  // Rebuilt on every onStart. publish uses contentBuilder to turn the draft into text before
	  // posting.
	  contentBuilder = EmoticonCache.getInstance(96, R.drawable.sc_exclamation_mark, "f_static_");
	}
	
	private GridView noScrollgridview;
	private PhotoAdapter adapter;

	
	/**
	 * Sizes the grid to one row of cells, with an extra add cell while fewer than six photos
	 * exist. For example, with 2 photos and dp = 10 px there are 3 columns of 94 px each, so the
	 * grid is 282 px wide. The scroll view's pre-draw listener receives that same total width.
	 * init runs again after each photo is added.
	 */
	public void init() {
		adapter = new PhotoAdapter(this);
		adapter.setSelectedIndex(0);
		int width;
		// 未满6张时多留一格用于添加图片
		if (bitmaps.size() < 6) {
			width = bitmaps.size() + 1;
		} else {
			width =  bitmaps.size();
		}
		
		ViewGroup.LayoutParams linearParams = noScrollgridview.getLayoutParams();
		
		int item_width = (int)(dp * 9.4F);
		linearParams.width = item_width*width;
		
		noScrollgridview.setLayoutParams(linearParams);	
		noScrollgridview.setColumnWidth(item_width);
		noScrollgridview.setStretchMode(GridView.NO_STRETCH);
		noScrollgridview.setNumColumns(width);
		noScrollgridview.setAdapter(adapter);
		noScrollgridview.setOnItemClickListener(this);
		

		ViewTreeObserver vto2 = selectimg_horizontalScrollView.getViewTreeObserver();
		vto2.addOnPreDrawListener(new BBSdetialsScrollPreDraw(this, item_width*width));
		
	}

	/**
	 * Full-screen popup anchored at the bottom of the grid. The transparent background drawable
	 * lets outside touches and the back key dismiss it. Each of the three buttons gets the popup
	 * so its handler can close it.
	 */
	private void showPhotoPopup(Context context, View parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.bbsphoto_popupwindows, null);
		view.startAnimation(AnimationUtils.loadAnimation(instance, R.anim.fade_ins));
		PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		if (!popupWindow.isShowing()) {
			popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		}
		popupWindow.update();
		((Button) view.findViewById(R.id.item_popupwindows_camera)).setOnClickListener(new BBSdetialsCameraClick(this, popupWindow));
		((Button) view.findViewById(R.id.item_popupwindows_Photo)).setOnClickListener(new BBSdetialsAlbumClick(this, popupWindow));
		((Button) view.findViewById(R.id.item_popupwindows_cancel)).setOnClickListener(new BBSdetialsPopupCancelClick(this, popupWindow));
	}

	/**
	 * Serves the photo grid straight from the outer bitmaps list. Items are addressed only by
	 * position, which is why getItem returns null and getItemId returns 0.
	 */
	public class PhotoAdapter extends BaseAdapter {
		final BBSdetials outer = BBSdetials.this;
		private int selectedIndex = -1;
		private LayoutInflater inflater;

		public PhotoAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Must match the column count computed in init: one extra cell for adding while under
			// six photos, for example 6 photos → 6 cells and 5 photos → 6 cells.
			if (bitmaps.size() < 6) {
				return bitmaps.size() + 1;
			} else {
				return bitmaps.size();
			}
		}
	
		@Override
		public Object getItem(int arg0) {
			return null;
		}
	
		@Override
		public long getItemId(int arg0) {
			return 0;
		}
	
		public void setSelectedIndex(int index) {
			selectedIndex = index;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The holder is stored as the row's tag, so recycled rows skip the inflate and the
			// findViewById calls.
			final PhotoViewHolder holder;
			if (convertView == null) {
				holder = new PhotoViewHolder();
				convertView = inflater.inflate(R.layout.bbs_photo_item, null);
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				holder.deleteButton = (Button) convertView.findViewById(R.id.item_grida_bt);
				convertView.setTag(holder);
			} else {
				holder = (PhotoViewHolder) convertView.getTag();
			}

			// The add cell shows the placeholder icon and hides the delete button. A photo cell
			// gets a PhotoRemoveClickListener bound to its position.
			if (position == bitmaps.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused));
				holder.deleteButton.setVisibility(View.GONE);
				if (position == 6) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				holder.image.setImageBitmap((Bitmap)bitmaps.get(position));
				holder.deleteButton.setOnClickListener(new PhotoRemoveClickListener(this,position));
			}
	
			return convertView;
		}

		public class PhotoViewHolder {
			public ImageView image;
			public Button deleteButton;
		}
	}


	/**
	 * One fixed id for all share notifications, so each new one replaces the one before.
	 */
	private int notifyId = 165191050;
	
	
	/**
	 * Runs the like store update and the matching server report off the main thread, then hands
	 * the outcome to CollectHandler. The server is told only after the store reports success, with
	 * "0" for a removal and "1" for an addition. A JSONException skips the rest of the try block,
	 * but the message is still sent.
	 */
	class CollectThread extends Thread{

		@Override
		public void run() {
			try {
				// collectState 1 means the topic is liked, so the tap removes it; 2 means it is not, so
				// the tap adds it. Store codes: 1 deleted, 2 inserted, 5 error.
				if(collectState == 1){
					int bbsState = collectManager.removeLikeBbs(Tcid);
					switch(bbsState){
					case 1:
						result = "delok";
						com.solmeria.logic.ApiResponseParser.getStatusCode(UserId,
								version, "4", "0", Tcid, instance);
						break;
					default:
						break;
					}
				}else if(collectState == 2){
					int bbsState = collectManager.addLikeBbs(instance, Tcid);
					switch(bbsState){
					case 2:
						result = "insertok";
						com.solmeria.logic.ApiResponseParser.getStatusCode(UserId,
								version, "4", "1", Tcid, instance);
						break;
					case 5:
						result = "error";
						break;
					default:
						break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
	    	// The UI and collectState change only in CollectHandler, on the thread that created it.
	    	Message msg = collectHandler.obtainMessage();
	    	collectHandler.sendMessage(msg);
		}
	}
	
	/**
	 * Applies the thread's outcome on the main thread: it swaps the button image and flips
	 * collectState between 1 and 2. On "error" only a toast appears and the state stays as it was.
	 */
	class CollectHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(result.equals("insertok")){
				like_girl.setBackgroundResource(R.drawable.collect_s);
				collectState = 1;
			}else if(result.equals("error")){
				com.solmeria.customerControl.ToastUtils.showToast(instance, "操作失败,请稍后在试~");
			}else if(result.equals("delok")){
				like_girl.setBackgroundResource(R.drawable.collect);
				collectState = 2;
			}				
		}
	}
	/**------------------上拉加载更多-------------------------**/
	class MoreTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... arg0) {
			return renderMore((Void[])arg0);
		}

		@Override
		protected void onPostExecute(Object mResult) {
			finishRenderMore((Void)mResult);
		}
		
		/**
		 * UpDown "1" with oldestTime as the cursor asks for up to ReqNum older items. A response
		 * is used only when both its code and summary are non-empty. For a 15-item page,
		 * currentNum ends at 15 and oldestTime takes the tag of item 14, so the next pull
		 * continues from there.
		 */
		protected Void renderMore(Void ... arg0){
			try {
                //0为下拉刷新 ，1为上拉刷新
				//ReqNum:获取多少条数据
				com.solmeria.model.CatalogEntry commentEntries = com.solmeria.logic.ApiResponseParser.getTopicDetailInfo(
						  UserId, version, "1", oldestTime, String.valueOf(ReqNum),
								 Tcid,  instance);
				
	            if(commentEntries != null && !commentEntries.getCode().equals("") && !commentEntries.getSummary().equals("")){
					commentPage = commentEntries.getTags();
					if(commentPage != null && commentPage.size() > 0){
						for (int i = 0; i < commentPage.size(); i++) {
							currentNum++;
							if(i == commentPage.size() -1){
								oldestTime = ((com.solmeria.model.CatalogEntry.Metadata)(commentPage.get(i))).getTag();
								Log.e("最后时间",oldestTime);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}
		
		/**
		 * An empty result shows the "no more comments" toast. Since a merged page is set to null,
		 * a repeat pull that fetches nothing shows the toast rather than appending the old page
		 * again. The footer spinner always stops.
		 */
		protected void finishRenderMore(Void mResult){
			if(commentPage != null && commentPage.size() > 0){		
				commentData.addAll(commentPage);
				commentAdapter.setItems(commentData);
				commentPage = null;
			}else{
				com.solmeria.customerControl.ToastUtils.showToast(instance, "没有更多评论哦~");	
			}		
			pullToRefreshView.onFooterRefreshComplete();
			currentNum = 0;
		}
	}
	
	/**
	 * Reloads the newest page and the header post. It runs on pull-down, after a successful reply,
	 * and after a comment is published on the other screen.
	 */
	class RefreshTask extends AsyncTask {
		final BBSdetials outer = BBSdetials.this;

		@Override
		protected Object doInBackground(Object... arg0) {
			return renderNew((Void[])arg0);
		}
		
		@Override
		protected void onPostExecute(Object mResult) {
			finishRenderNew((Void)mResult);
		}
		
		/**
		 * UpDown "0" with cursor "0" asks for the newest ReqNum comments. The same response also
		 * fills the header post, which replaces the single entry in bbsDetails.
		 */
		protected Void renderNew(Void ... arg0){
			try {
                //0为下拉刷新 ，1为上拉刷新
				com.solmeria.model.CatalogEntry commentEntries  = com.solmeria.logic.ApiResponseParser.getTopicDetailInfo(
						UserId, version, "0", "0", String.valueOf(ReqNum),
						 Tcid,  instance);
 
				if(commentEntries != null && !commentEntries.getCode().equals("") && !commentEntries.getSummary().equals("")){
					latestPage = commentEntries.getTags();
					
					// A local BbsPost that shadows the bookdetail field. It goes only into
					// bbsDetails.
					com.solmeria.model.BbsPost	bookdetail=new com.solmeria.model.BbsPost();
					bookdetail.setId(commentEntries.getCode());
					bookdetail.setUserId(commentEntries.getName());
					bookdetail.setUserAvatar(commentEntries.getCategory());
					bookdetail.setNickname(commentEntries.getSummary());
					bookdetail.setTitle(commentEntries.getBrand());
					bookdetail.setInfo(commentEntries.getColor());
					bookdetail.setAddTime(commentEntries.getSize());
					bookdetail.setLastTime(commentEntries.getMaterial());
					bookdetail.setLikeNum(commentEntries.getOrigin());
					bookdetail.setCommentNum(commentEntries.getWarranty());
					bookdetail.setIsLike(commentEntries.getBarcode());
					bookdetail.setProduct(commentEntries.getSchedule());
					bookdetail.setImages(commentEntries.getItems());	
					bbsDetails.clear();				
					bbsDetails.add(bookdetail);
					handler.sendEmptyMessage(1);

					
					if(latestPage != null && latestPage.size() > 0){
						if(commentData != null){
							// Only the adapter update is posted from here. The list itself is
							// replaced in finishRenderNew, on the main thread.
							postHandler.post(new RefreshRunnable(this));
						}
						
						if(latestPage != null && latestPage.size() > 0){
							// The paging cursors are set only when the fetched page holds at most
							// ReqNum (15) items. newestTime comes from the first item and
							// oldestTime from the last. The loop stops on its first pass, so it
							// only ever reads the last element.
							if(latestPage.size() <= ReqNum){
								newestTime = ((com.solmeria.model.CatalogEntry.Metadata)(latestPage.get(0))).getTag();
								for (int i = latestPage.size()-1; i > -1; i--) {
									if(i == latestPage.size()-1){
										oldestTime = ((com.solmeria.model.CatalogEntry.Metadata)(latestPage.get(i))).getTag();
										break;
									}
								}								
							}
						}
					}	
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}
		
		/**
		 * The header spinner stops even when no comments came back.
		 */
		protected void finishRenderNew(Void mResult){		
			if(latestPage != null && latestPage.size() > 0){		
				// The fetched page replaces the list here, on the main thread, in server
				// order: [a,b,c] gives [a,b,c].
				commentData.clear();
				commentData.addAll(latestPage);
				commentAdapter.setItems(commentData);
				latestPage = null;
			}
				pullToRefreshView.onHeaderRefreshComplete();
		}
	}
	
	
	
	/**--------------回帖详情--------------------------------**/
	public class MessageReceiverDetials extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// The list is emptied before the action is checked, so every broadcast replaces what
			// was shown.
			if(commentData != null){
				commentData.clear();
			}
			
			if (intent.getAction().equals("action_detials")) {
				
				Bundle mybundle = intent.getExtras();
				MyParcelableBBSlist listdetial = mybundle.getParcelable("top");
                bbsDetails = listdetial.getItems();
                
                // If no header post came back, the whole reply counts as failed: a toast and the
                // error view appear and no comments are read.
                if(bbsDetails != null && bbsDetails.size() > 0){
                	  //将合并后的数组在 handle中刷新显示。
                	  handler.sendEmptyMessage(1);
                      
                    MyParcelableDetialslist mylist = mybundle.getParcelable("bbslist");
                    List<com.solmeria.model.CatalogEntry.Metadata> items = mylist.getItems();
                    if(items != null && items.size() > 0){
                    	// Backwards head-insertion keeps the server order, as addAll does in finishRenderNew.
                    	for(int i = items.size()-1; i > -1; i--){
                			commentData.addFirst(items.get(i));
                    	}
                    }
                    
                    
    				if(commentData != null && commentData.size() > 0){
    					// Cursors are taken only when the list holds at most ReqNum items:
    					// newestTime from the first item and oldestTime from the last.
    					if(commentData.size() <= ReqNum){
    						newestTime = ((com.solmeria.model.CatalogEntry.Metadata)(commentData.get(0))).getTag();
    						for (int i = commentData.size()-1; i > -1; i--) {
    							if(i == commentData.size()-1){
    								oldestTime = ((com.solmeria.model.CatalogEntry.Metadata)(commentData.get(i))).getTag();
    								break;
    							}
    						}
    					}
    					commentAdapter.setItems(commentData);
    				}
                }else{
                	com.solmeria.customerControl.ToastUtils.showToast(context,  "网速不给力哦~");
                	loadStateView.showError();
                }
                // Runs on both paths, so the loading indicator always goes away once a reply
                // arrives.
                loadStateView.hideLoading();
			}
		}
	}

	/**--------------发布评论--------------------------------**/
	class PublishTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... arg0) {
			return publish((Void[])arg0);
		}

		@Override
		protected void onPostExecute(Object mResult) {
			finishPublish((Void)mResult);
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			updateProgress((Void[])values);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Indeterminate and not cancelable, so the user cannot dismiss it while the upload
			// runs.
			m_pDialog = ProgressDialog.show(instance, null, "正在发布评论请稍后...", true, false);
		}

		protected void updateProgress(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		protected Void publish(Void ... arg0){
			// Cleared first so a failure anywhere below leaves a value other than "ok".
			M200OkState = "";
			int i = 0;
			StringBuilder imgPaths = new StringBuilder();
			try {
				if(bitmaps.size() > 0){
					int lastUploaded = -1;
					// 逐张上传图片，返回的地址以分号拼接
					for (; i < bitmaps.size(); i++) {
						// Each thumbnail is encoded and uploaded on its own, and the returned
						// address is added with a trailing semicolon. Three uploads give "a;b;c;".
						String imgPath = com.solmeria.logic.ApiResponseParser.fetchDataString(UserId, version,
								BitmapEncoder.encodeBitmap((Bitmap)bitmaps.get(i)), instance);
						if(imgPath != null && !imgPath.equals("")){
							imgPaths.append(imgPath + ";");
							lastUploaded = i;
						} else {
							break;
						}
					}
					// The reply is sent only when lastUploaded equals the index of the last image,
					// i.e. every upload returned a non-empty address, as the loop stops at the
					// first failed one. With three images, all uploaded, lastUploaded ends at 2.
					if(lastUploaded == bitmaps.size() - 1){
						try {
							String content = contentBuilder.codeToText(instance, editText.getText().toString().trim(), 0);
							Log.e("内容", content);
							Log.e("图片路径", imgPaths.toString());
							M200OkState = com.solmeria.logic.ApiResponseParser.checkPostResult(UserId, version,
									Tcid, "0", content, imgPaths.toString(), instance);
							return null;
						} catch (Exception e) {
							e.printStackTrace();
							return null;
						}
					}
					// Reached when an upload returned null or empty. The reply is not posted and
					// the result reads as a failure.
					M200OkState = "fail";
					return null;
				}
				// Without photos, the text is posted with an empty image list.
				try {
					String content = contentBuilder.codeToText(instance, editText.getText().toString().trim(), 0);
					Log.e("内容", content);
					M200OkState = com.solmeria.logic.ApiResponseParser.checkPostResult(UserId, version, Tcid, "0",
							content, "", instance);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * On "ok": reload comments, clear the draft and temp files, recycle and drop all attached
		 * bitmaps. The grid then shows only the add cell. Any other result only shows a busy
		 * toast, and the draft and photos stay for a retry.
		 */
		protected void finishPublish(Void mResult){
			if(M200OkState.equals("ok")){
				refreshTask = new RefreshTask();
				refreshTask.execute(new Void[]{null});
				com.solmeria.customerControl.ToastUtils.showToast(instance, "评论成功~");
				editText.setText("");
				PhotoStorage.clearDir(PhotoStorage.tempDir);
				PhotoStorage.clearDir(PhotoStorage.cacheDir);
				for (int i = 0; i < bitmaps.size(); i++) {
					((Bitmap)bitmaps.get(i)).recycle();
				}
				for (int i = 0; i < PhotoActivity.bitmaps.size(); i++) {
					((Bitmap)PhotoActivity.bitmaps.get(i)).recycle();
				}
				PhotoActivity.bitmaps.clear();
				bitmaps.clear();
				paths.clear();
				adapter.notifyDataSetChanged();
			}else{
				com.solmeria.customerControl.ToastUtils.showToast(BBSdetials.this, "网络繁忙,请稍后再试~");
			}
			listHandler.sendEmptyMessageDelayed(1, 500L);
		}
	}



	 /**
	  * Page size for every request, including the intent service's first fetch. It also caps when
	  * the paging cursors are taken.
	  */
	 int ReqNum = 15;//加载数据量
	 /**
	  * Paging cursors start at "0". The receiver, RefreshTask and MoreTask overwrite them from the
	  * tags of the items they read.
	  */
	 private String oldestTime = "0";
	 private String newestTime = "0";
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 调用照相机返回图像文件
		case 0:
			// Camera result: -1 is RESULT_OK. The picture saved at photoUri goes to the crop step
			// only while fewer than six photos exist.
			if (paths.size() < 6 &&  resultCode == -1) {
				cropImage(photoUri);
			}
			break;
		// 直接从相册获取
		case 1:
			// Gallery result: the chosen item's Uri goes to the crop step under the same six-photo
			// limit.
			if (paths.size() < 6 &&  resultCode == -1 && data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					cropImage(uri);
				}
			}
			break;
		case 2:
			if (resultCode == RESULT_OK && data != null) {
				// Crop result: the newest path is decoded at full size for PhotoActivity. Its
				// 400×400 rounded copy, with corner radius dp * 0 = 0, goes into bitmaps, and init
				// rebuilds the grid for the new count.
				Bitmap b = ImageUtil.decodeFile((String)paths.get(paths.size() - 1));
				PhotoActivity.bitmaps.add(b);
				Bitmap temp = ImageUtil.getRoundedBitmap(400, 400, b, (int)(dp * 0));
				bitmaps.add(temp);
				init();
			} else if (paths.size() > bitmaps.size()) {
				paths.remove(paths.size() - 1);
			}
			break;
			
		case 4:
			// newBinder's result, code 1. When the stored banduser is "0", isband comes from the
			// returned extra and UserId is reloaded from prefs.
			if (resultCode == 1 && data != null) {
				if (banduser.equals("0")) {
					isband = data.getStringExtra("isband");
					prefs = AppPrefs.getUserId(instance);
					if (prefs.get("userid") != null && ""!=prefs.get("userid")){
						UserId = (String) prefs.get("userid");
					}
				}
			}
			break;
			
		case 5:
			// BBSCommentpublish's result, code 3 with isok "ok". UserId and the binding flag are
			// reloaded, then the comments refresh.
			if (resultCode == 3 && data != null) {
				String isok = data.getStringExtra("isok");
				if(isok.equals("ok")){
					prefs = AppPrefs.getUserId(instance);
					if (prefs.get("userid") != null && ""!=prefs.get("userid")){
						UserId = (String) prefs.get("userid");
					}
					prefs = AppPrefs.getBanduser(instance);
					if (prefs.get("banduser") != null && ""!=prefs.get("banduser")){
						isband = (String) prefs.get("banduser");
					}
					refreshTask = new RefreshTask();
					refreshTask.execute(new Void[]{null});	
				}
			}
			break;
		default:
			break;
		}
	}

	private void cropImage(Uri uri) {
		try {
			if (false) {
				throw (IOException) null;
			}
            // 启动gallery去剪辑这个照片
			String imageName = new SimpleDateFormat("yyyyMMddhhmmss")
					.format(new Date());
			if (!PhotoStorage.isDirExist("")) {
				PhotoStorage.createDir("");
			}
			paths.add(PhotoStorage.tempDir + imageName +".JPEG");
			Uri imagePath = Uri.parse("file:///sdcard/formats/"+ imageName +".JPEG");
			// Asks for a square 480×480 JPEG crop. With return-data false the image is written to
			// the output Uri rather than returned in the result intent. The result comes back as
			// request code 2.
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 480);
			intent.putExtra("outputY", 480);
			intent.putExtra("output", imagePath);
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", false);
			intent.putExtra("return-data", false);
			startActivityForResult(intent, 2);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * Creates tempImages on external storage if needed and passes a millisecond-named file as
	 * EXTRA_OUTPUT, so the camera saves the full picture there. If storage is not mounted,
	 * tempFile stays null and no camera starts.
	 */
	public void takePhoto() {
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 判断内存卡是否可用，可用的话就进行存储    
			String state = Environment.getExternalStorageState();
			File tempFile = null;
			String path3 = Environment.getExternalStorageDirectory().getPath() + "/" + "tempImages" + "/";   	
			
			if(Environment.MEDIA_MOUNTED.equals(state)) {
			   File dir = new File(path3);
			   if (!dir.exists()) {
				   dir.mkdirs();
			   }
				tempFile = new File(path3 + System.currentTimeMillis() + ".JPEG");
		   }
		   if (tempFile != null) {
			   path = tempFile.getPath();
			   photoUri=Uri.fromFile(tempFile);
			   intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			   startActivityForResult(intent, 0);
		   }
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
    
	
	/**
	 * Builds the one-click share sheet for this topic: title, text and link, where the link is
	 * built from Tcid and UserId, plus the logo as a local file and a remote image.
	 * getCachedPhotoPath may download over the network, so this must not run on the main thread. A
	 * null platform leaves the target choice to the sheet. Results come back to onComplete,
	 * onCancel or onError through setCallback(this).
	 */
	void share(boolean silent, String platform) {
		OnekeyShare oks = new OnekeyShare();

		oks.setNotification(R.drawable.ic_launcher, instance.getString(R.string.app_name));
		oks.setAddress("");
		oks.setTitle("百万用户【豆豆小铺APP】 ");
		String url="http://forum.example/topic/"+Tcid+"/"+UserId;
		oks.setText("看大家正在讨论什么！\n\r--来自百万MM最爱的【零食分享社区 , 挑食是一种态度】\r\n"+url);

		oks.setTitleUrl(url);
		oks.setSite("豆豆小铺APP");
		
		oks.setSiteUrl(url);
		String BitmapPath=getCachedPhotoPath("http://forum.example/images/logo.jpg",Tcid);
		oks.setImagePath(BitmapPath);
		oks.setImageUrl("http://forum.example/images/logo.jpg");
		oks.setUrl(url);
		oks.setSilent(silent);

		if (platform != null) {
			oks.setPlatform(platform);
		}
		// 只保留微信分享
		if (onlyweixin .equals("1")) {
			oks.addHiddenPlatform(SinaWeibo.NAME);// 新浪微博
			oks.addHiddenPlatform(TencentWeibo.NAME);// 腾讯微博
			oks.addHiddenPlatform(Email.NAME);// 邮件
			oks.addHiddenPlatform(QQ.NAME);// 腾讯QQ
			oks.addHiddenPlatform(QZone.NAME);// 空间
		}

		oks.setCallback(this);
		oks.show(instance);
	}

	
	// 返回分享用图片的本地路径，本地没有时先下载
	private String getCachedPhotoPath(String url,String Tcid){
        HttpClient client;
        String path;
        try{
        	path = path4 + "/xmb/photo/"+"photo"+Tcid+"bbstopic.jpg";
    		File f = new File(path);

    		if (f.exists()) {
    			return path;
    		}else{
    			if(f.exists()){
    				//如果存在文件,则直接使用,否则下载
    				return path;
    			}
    		}
        }catch(Throwable e){
        	e.printStackTrace();
        	return null;
        }
    	 
        try {
        	client = new DefaultHttpClient();
    		String dir=path4+"/xmb/photo/";
    		File folder = new File(dir);
    		if(!folder.exists()){
    			ensureDirectory(dir);
    		}
    		path=dir+"photo"+Tcid+"bbstopic.jpg";		
    		InputStream is = (InputStream) new URL(url).getContent();
    		DataInputStream in = new DataInputStream(is);
    		FileOutputStream out = new FileOutputStream(path);
    		byte[] buffer = new byte[4096];
    		int count = 0;
    		while ((count = in.read(buffer)) != -1) {
    			out.write(buffer, 0, count);
    		}
    		in.close();
    		out.close();
    		return path;

    	} catch (Exception e) {
    		e.printStackTrace();
    		new File(path).delete();
    		return null;
    	} catch (Throwable e) {
    		e.printStackTrace();
    		return null;
    	}
    }
    
    /**
     * Creates the directory and any missing parents.
     */
    public static void ensureDirectory(String dir){
    	File f = new File(dir);
    	if(!f.exists()){
    		f.mkdirs();
    	}
    }
	
	
     @Override
     public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		Message msg = new Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 2;
		msg.arg2 = action;
		// On failure obj carries the Throwable, not the platform. handleMessage picks the message
		// from its simple class name.
		msg.obj = t;
		UIHandler.sendMessage(msg, this);
		ShareSDK.logDemoEvent(4, platform);
	}

private static final int MSG_TOAST = 1;
private static final int MSG_ACTION_CCALLBACK = 2;
private static final int MSG_CANCEL_NOTIFY = 3;

	/**
	 * Runs on the main thread for messages posted through UIHandler. A success, failure or cancel
	 * shows a 2-second notification. MSG_CANCEL_NOTIFY removes the notification whose id is in
	 * arg1. Any other what shows the "sharing" text for 3 seconds. Returning false lets the
	 * message continue to default handling.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what) {
			case MSG_TOAST: {
				String text = String.valueOf(msg.obj);
				Toast.makeText(instance, text, Toast.LENGTH_SHORT).show();
			}
			break;
			case MSG_ACTION_CCALLBACK: {
				switch (msg.arg1) {
					case 1: { // 成功
						showNotification(2000, instance.getString(R.string.share_completed));
					} break;
					case 2: { // 失败
						String expName = msg.obj.getClass().getSimpleName();
						if ("WechatClientNotExistException".equals(expName)
								|| "WechatTimelineNotSupportedException".equals(expName)) {
							showNotification(2000, instance.getString(R.string.wechat_client_inavailable));
						} else if ("GooglePlusClientNotExistException".equals(expName)) {
							showNotification(2000, instance.getString(R.string.google_plus_client_inavailable));
						} else if ("QQClientNotExistException".equals(expName)) {
							showNotification(2000, instance.getString(R.string.qq_client_inavailable));
						} else {
							showNotification(2000, instance.getString(R.string.share_failed));
						}
					} break;
					case 3: { // 取消
						showNotification(2000, instance.getString(R.string.share_canceled));
					} break;
				}
			}
			break;
			case MSG_CANCEL_NOTIFY: {
				NotificationManager nm = (NotificationManager) msg.obj;
				if (nm != null) {
					nm.cancel(msg.arg1);
				}
			}
			break;
			default:{
				showNotification(3000, instance.getString(R.string.sharing));
			}
		}
		return false;
	}

	/**
	 * Cancels the previous notification with the same id, then posts one with the app icon and
	 * appName. The PendingIntent wraps an empty Intent, and FLAG_AUTO_CANCEL removes the
	 * notification when tapped. For cancelTime 2000 a MSG_CANCEL_NOTIFY clears it after 2 seconds.
	 * A non-positive cancelTime leaves it up.
	 */
	private void showNotification(long cancelTime, String text) {
		try {
			Context app = instance;
			NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			final int id = notifyId;

			nm.cancel(id);

			long when = System.currentTimeMillis();
			Notification notification = new Notification(icon, text, when);
			PendingIntent pi = PendingIntent.getActivity(app, 0, new Intent(), 0);

			notification.setLatestEventInfo(app, appName, text, pi);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			nm.notify(notifyId, notification);

			if (cancelTime > 0) {
				Message msg = new Message();
				msg.what = MSG_CANCEL_NOTIFY;
				msg.obj = nm;
				msg.arg1 = id;
				UIHandler.sendMessageDelayed(msg, cancelTime, this);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fades an image in the first time its URI loads, then sizes its view to the image's aspect at
	 * the screen width minus 20 dp. For a 1080 px screen at density 3 and an 800×600 image: (1080
	 * − 60) × 600 / 800 = 765 px tall. The multiplication runs before the integer division, so
	 * less precision is lost.
	 */
	private static class ScaledImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener{

		/**
		 * Static and synchronized, so the seen-URI list is shared by every instance and safe for
		 * the image loader's threads.
		 */
		static final List loadedUris = Collections.synchronizedList(new LinkedList());

			
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if(loadedImage != null){
	          	  BitmapDrawable mfaceBitmap=new BitmapDrawable(null, loadedImage);
	        	  ImageView imageView = (ImageView) view;
	        	  boolean firstDisplay = !loadedUris.contains(imageUri);
	        	  
	              if (firstDisplay) {
	            	  com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
	            	  loadedUris.add(imageUri);
	              }
	              int mImageViewHeight = (screenWidth - DensityUtils.dpToPx(view.getContext(), 20F))*loadedImage.getHeight()/loadedImage.getWidth();
	              imageView.getLayoutParams().height = mImageViewHeight;
	              imageView.setImageBitmap(loadedImage);
			}
		}
	}
	
	/**
	 * Fades an image in only on the first load of its URI. Later loads set the bitmap directly
	 * with no animation.
	 */
	private static class FadeImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener{
		
		static final List loadedUris = Collections.synchronizedList(new LinkedList());
		
		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if(loadedImage != null){
	        	  ImageView imageView = (ImageView) view;
	        	  boolean firstDisplay = !loadedUris.contains(imageUri);
	              if (firstDisplay) {
	            	  com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
	            	  loadedUris.add(imageUri);
	              }else{
	            	  imageView.setImageBitmap(loadedImage);
	              }
			}
		}
			
	}
}
