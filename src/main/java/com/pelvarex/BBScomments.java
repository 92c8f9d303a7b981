/*
 * Shows one forum comment in a header (author, floor, time, text with emoticon images, attached
 * pictures and an optional product card) above a pull-to-refresh list of its replies, and posts
 * new replies. onCreate reads preferences and intent extras, binds the views and, when a network
 * is available, starts BBSCommentsIntentService for the first page. That page comes back as an
 * "action_comments" broadcast handled by MessageReceiverComments, which is registered in onResume.
 * Later refreshes and load-more requests go through RefreshCommentsTask and LoadMoreCommentsTask,
 * which move firstAddTime and lastAddTime as paging cursors and share the comments list with the
 * adapter. Sending needs a bound account; ReplySendTask posts the text and, on success, starts a
 * refresh.
 */
package com.pelvarex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.customerControl.LoadStateViewpic;
import com.solmeria.customerControl.PullToRefreshView;
import com.solmeria.customerControl.RoundedImageView;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.customerControl.scrollListView;
import com.solmeria.customerControl.Dialog.ConfirmBackDialog;
import com.solmeria.customerControl.Dialog.ConfirmCancelDialog;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.logic.AppPrefs;
import com.solmeria.model.MyParcelableCommentslist;
import com.solmeria.model.Dimensions;
import com.solmeria.model.Inventory;
import com.solmeria.model.Metadata;
import com.solmeria.utils.DensityUtils;
import com.solmeria.utils.TimeFormatter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

/**
 * Handles its own clicks (product card, back arrow, send, bind-dialog confirm) and both
 * pull-to-refresh callbacks, so the view ids in onClick and the two refresh entry points all route
 * here.
 */
public class BBScomments extends Activity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	Context appContext;
	/**
	 * Static so that the static CommentImageListener can read it. It stays 0 until onCreate sets
	 * it from the activity width.
	 */
	static int    screenWidth   = 0;
	/**
	 * Reused for two preference maps: the banduser map in onCreate and onClick, and the userid map
	 * in readIntentExtras and onActivityResult. Each read replaces the last one.
	 */
	public HashMap  userInfo;
	Button		    bindButton;
	LoadStateViewpic loadStateView;

	Button			sendButton;
	public EditText commentEdit;
	ImageButton     chooseButton;
	ImageView		backView;
	
	RoundedImageView     avatarView;
	ImageView       deleteView;
	TextView        nameView;
	TextView        timeView;
	TextView        floorView;
	TextView        contentView;
	LinearLayout    imagesLayout;
	ImageView       replyHostView;

	DisplayImageOptions displayOptions;
	ImageLoader   imageLoader;

	PullToRefreshView refreshView;
	RefreshCommentsTask refreshTask;
	LoadMoreCommentsTask loadMoreTask;

	//表情
	private com.cyretro.EmoticonCache   emoticonHelper;
	ViewPager emoticonPager;
	private List  emoticonList;
	List firstPageEmoticons;
	List secondPageEmoticons;
	List thirdPageEmoticons;
	List fourthPageEmoticons;
	List fifthPageEmoticons;
	private com.cyretro.EmoticonAdapter firstPageAdapter;
	private com.cyretro.EmoticonAdapter secondPageAdapter;
	private com.cyretro.EmoticonAdapter thirdPageAdapter;
	private com.cyretro.EmoticonAdapter fourthPageAdapter;
	private com.cyretro.EmoticonAdapter fifthPageAdapter;
	FrameLayout emoticonFrame;

	//表情 圆点标识
	private ImageView pageDotsView;
	ArrayList emoticonViews;
	private ReplySendTask  replyTask;
	ProgressDialog progressDialog;
	
   //接收广播
	private MessageReceiverComments messageReceiver;

	com.solmeria.adapter.CommentAdapter commentAdapter;
	scrollListView commentList;
	String commentId;
	String toUserId;
	String toUserNick;
	String toUserHead;
	String myUserId;
	String myUserNick;
	String myUserHead;
	String floor;
	String addTime;
	String info;
	List commentImages;
	
	//商品信息
	RelativeLayout productLayout;
	ImageView      productImage;
	TextView       productDesc;
	TextView       productPrice;
	/**
	 * Stays null when the intent carries no "prods" extra. onStart then hides the product card,
	 * and tapping the card does nothing.
	 */
	Inventory product = null;
	
	
	String version ;
	/**
	 * Defaults of "0". userId keeps "0" when preferences hold no userid. bandUser comes from
	 * preferences and isBand from the bind screen, and send treats the account as bound when
	 * either one is "1".
	 */
	String userId = "0";
	String topicId = "0";
	String bandUser = "0";
	String isBand = "0"; 
	ConfirmCancelDialog bindDialog = null;

	/**
	 * Both flags are set back to "0" each time a reply result is shown.
	 */
	String replyFlag = "0";
	String replyStatus = "0";
	/**
	 * One reusable DEL key-down event. It is fed to commentEdit when the delete cell of an
	 * emoticon page is tapped.
	 */
	final KeyEvent deleteKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
			KeyEvent.KEYCODE_DEL);
	/**
	 * Written on the ReplySendTask background thread and read in its onPostExecute. It is cleared
	 * to "" before each send, so a call that throws reads as a failure.
	 */
	String replyResult = "";
	/**
	 * Set to "1" only by MessageReceiverComments. onPause unregisters the receiver only while it
	 * is "1".
	 */
	String resumeFlag = "0";//判断当前的服务是否已经返回

	
	/**
	 * Shared listener from newMainTab, used for the avatar and the product image. Comment pictures
	 * use imageListener instead.
	 */
	private  ImageLoadingListener imageCache  =  newMainTab.imageListener;
	private CommentImageListener imageListener  = new CommentImageListener();
	/**
	 * Shows comment images at full row width, scaling each ImageView's height from the decoded
	 * bitmap. It reads the static screenWidth and the loaded view's context, so onCreate must set
	 * screenWidth before any image finishes loading.
	 */
	private static class CommentImageListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so it is shared by every instance of this activity and by
		 * loader callbacks. A URL fades in only the first time it completes; later displays of it
		 * skip the animation.
		 */
		static final List<String>  shownUrls = Collections.synchronizedList(new LinkedList<String>());
		
		@Override
		public void onLoadingComplete(String imageUrl, View imageView, Bitmap bitmap) {
			// A null bitmap leaves the view as it was.
			if (bitmap != null) {
				ImageView image = (ImageView) imageView;
				boolean firstLoaded = !shownUrls.contains(imageUrl);
				if (firstLoaded) {
					FadeInBitmapDisplayer.animate(image, 500);
					shownUrls.add(imageUrl);
				}
				
				//按屏幕宽度等比缩放图片高度
				int w = screenWidth - DensityUtils.dip2px(imageView.getContext(), 41);
				int h = (w * bitmap.getHeight()) / bitmap.getWidth();
				// onStart gives each image view this same width, so setting only the height keeps
				// the aspect ratio under FIT_XY.
				imageView.getLayoutParams().height = h;
				
				image.setImageBitmap(bitmap);
			}
		}
	}
	
	/**
	 * Receives message 1 500 ms after each reply result is shown.
	 */
	private Handler handler = new BBScommentsDismissHandler(this);
	
	/**
	 * Built during activity construction on the main thread. RefreshCommentsTask posts to it from
	 * its background thread.
	 */
	Handler mainHandler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bbscomments);
		
	    appContext = this;
	    // Must be set before any comment image finishes loading, because CommentImageListener
	    // sizes images from it.
	    screenWidth  = ImageUrlUtils.getActivityWidth(appContext);
	    userInfo  =  AppPrefs.getBanduser(appContext);
		if (userInfo.get("banduser") != null && "" != userInfo.get("banduser")) {
			bandUser =(String) userInfo.get("banduser");
		}
		
		//读取传值
		readIntentExtras();

		initImageOptions();
		bindViews();
		
		// The first page comes through the intent service, not an AsyncTask: UpDown "0", an empty
		// LastAddtime and pageSize items. The result returns by broadcast, and the receiver hides
		// the loading view.
		if (checkNetworkAndNotify()){
			loadStateView.showLoading();
		Intent  intent = new Intent(appContext, BBSCommentsIntentService.class);
		Log.e("当前userid", userId);
		intent.putExtra("userid", userId);
		intent.putExtra("version", version);
		intent.putExtra("UpDown", "0");
		intent.putExtra("LastAddtime", "");
		intent.putExtra("ReqNum", String.valueOf(pageSize));//请求数目
		intent.putExtra("topicid", topicId);
		intent.putExtra("commentid", commentId);
		appContext.startService(intent);
		}else{
			// Offline: no request is made and the loading view is hidden at once.
			loadStateView.hideLoading();
		}
		// Paired with removeActivity in onDestroy.
		ActivityStackControlUtil.addActivity(this);
	}
	
	
	@Override
	public void onResume(){
		super.onResume();
	
		//注册一个广播
		 IntentFilter intentFilter = new IntentFilter();
		 // Only broadcasts with this action reach the receiver.
		 intentFilter.addAction("action_comments");
		
		 // A new receiver is registered only when none is held. onReceive sets resumeFlag to "1",
		 // and onPause unregisters only in that case, then resets it and drops the receiver so the
		 // next onResume registers again.
		 if (messageReceiver == null){
		   messageReceiver = new MessageReceiverComments();
		   appContext.registerReceiver(messageReceiver, intentFilter);
		 }
	}

	
	@Override
	public void onPause(){
		super.onPause();
		// If no broadcast has arrived yet, the receiver stays registered across the pause and
		// onResume keeps it. onDestroy unregisters it in that case.
		if (resumeFlag.equals("1")){
			appContext.unregisterReceiver(messageReceiver);
			messageReceiver.clearAbortBroadcast();
			resumeFlag = "0";
			messageReceiver = null;
		 }
	}
	
	@Override
	public void onDestroy(){
		// The list is cleared before the tasks are cancelled. A cancelled AsyncTask runs
		// onCancelled instead of onPostExecute, so its UI step does not run after this.
		if (comments != null){
			comments.clear();
		}
		if (loadStateView != null){
		 loadStateView.hideLoading();
		}
		if (progressDialog != null){
			progressDialog.dismiss();
		}
		if (bindDialog != null){
			bindDialog.dismiss();
		}
		
		// Stops both spinners so the pull view is not left mid-refresh.
		refreshView.onHeaderRefreshComplete();
		refreshView.onFooterRefreshComplete();
		if (refreshTask != null){
			refreshTask.cancel(true);
		}
		if (loadMoreTask != null){
			loadMoreTask.cancel(true);
		}
		
		if (replyTask != null){
			replyTask.cancel(true);
		}
		// Unregisters only a receiver still held. The onPause path nulls it, so the same receiver
		// is never unregistered twice, which Android would reject with an exception.
		if (messageReceiver != null){
			appContext.unregisterReceiver(messageReceiver);
			messageReceiver = null;
		}
		super.onDestroy();
		ActivityStackControlUtil.removeActivity(this);
	}
	
	
	//返回键：输入框有内容时先弹出确认框
	@Override	    
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Text that is only whitespace counts as empty and exits without asking.
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK){
			if ( commentEdit.getText().toString().trim().length()>0){
				ConfirmBackDialog  ed = new ConfirmBackDialog(appContext,R.style.mystyle, R.layout.custombbscancelialog);
				ed.show();
				Button kBtn= ed.confirmButton;
				if (null!=kBtn){		
					kBtn.setOnClickListener(new BBScommentsExitDialogClick(this,ed)); 
				}
			}else{
				finish();
				overridePendingTransition(0, R.anim.roll_down);
			}
			// The back key counts as consumed in both branches. Any other key goes to the default
			// handling.
			flag = true;
		}else{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;    
	}
	
/**********检测网络  ****************************************/
	public Boolean checkNetworkAndNotify () {
		Boolean flag = true;
		if (!isNetworkConnected(appContext)) {
			ToastUtils.showToast(appContext,"无法连接到网络,请检查网络设置");
			flag = false;
		}
		return flag;
		}
	
	public static boolean isNetworkConnected(Context context) {

		ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager counts as offline.
		if (cm == null) {
			return false;
		} else {
			NetworkInfo ni = cm.getActiveNetworkInfo();
			// Uses isAvailable on the active network, not isConnected. No active network means
			// offline.
			return ni != null && ni.isAvailable();
		}
	}	
	
	private void readIntentExtras(){
		// Expects the launching intent to carry extras; every field below reads from them.
		Bundle  extras = getIntent().getExtras();
		version = extras.getString("version");
		// Replaces the banduser map read in onCreate with the userid map.
		userInfo  =  AppPrefs.getUserId(appContext);
		if (userInfo.get("userid") != null && "" != userInfo.get("userid")) {
			userId = (String) userInfo.get("userid");
		}
		// The "tcid" extra becomes topicId, which every request and reply uses.
		topicId = extras.getString("tcid");
		commentId = extras.getString("commentid");
		toUserId = extras.getString("touserid");
		toUserNick= extras.getString("tousernick");
		toUserHead = extras.getString("touserhead");
		myUserId = extras.getString("myuserid");
		myUserNick = extras.getString("myusernick");
		myUserHead= extras.getString("myuserhead");	
		floor = extras.getString("floor");
		addTime = extras.getString("addtime");
		info = extras.getString("info");
		// Items are cast to Dimensions in onStart, and their getColor value is used as the image
		// URL.
		commentImages = (List)extras.getSerializable("commentimgs");
		product = (Inventory) extras.getSerializable("prods");
	}
	
	private void initImageOptions(){
		// Caches in memory and on disk. RGB_565 uses half the bytes per pixel of ARGB_8888, and
		// IN_SAMPLE_INT decodes at an integer subsample.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
		.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.build();
		imageLoader =  ImageLoader.getInstance();
	}
	
	private void bindViews(){
		productLayout = (RelativeLayout) findViewById(R.id.lay_prod);
		productLayout.setOnClickListener(this);
		productImage = (ImageView) findViewById(R.id.prod_img);
		productImage.setOnClickListener(this);
		productDesc  = (TextView) findViewById(R.id.prod_des);
		productPrice = (TextView) findViewById(R.id.prod_price);
		sendButton = (Button)findViewById(R.id.send);
		sendButton.setOnClickListener(this);
		commentEdit = (EditText)findViewById(R.id.editContent);
		chooseButton = (ImageButton) findViewById(R.id.choose);
		backView = (ImageView)findViewById(R.id.detials_back);
		backView.setOnClickListener(this);
		avatarView = (RoundedImageView) findViewById(R.id.feed_item_iv_avatar);
		deleteView = (ImageView) findViewById(R.id.feed_item_delete);
		nameView = (TextView) findViewById(R.id.feed_item_htv_name);
		timeView = (TextView) findViewById(R.id.feed_item_htv_time);
		floorView = (TextView) findViewById(R.id.feed_item_htv_floor);
		contentView = (TextView) findViewById(R.id.feed_item_etv_content);
		imagesLayout = (LinearLayout) findViewById(R.id.layout_imgs);
		replyHostView = (ImageView)findViewById(R.id.img_replay_host);
		
		loadStateView = (LoadStateViewpic)findViewById(R.id.downloadStatusBox);
		// The load-state view's retry action is wired here, so it exists before onCreate decides
		// whether to show loading.
		loadStateView.setRetryListener(new BBScommentsSendClick(this));
		
		refreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		commentList = (scrollListView) findViewById(R.id.comment_lists);
		
		// With pauseOnScroll false and pauseOnFling true, image loading pauses only while the list
		// flings.
		if (ImageLoader.getInstance() != null) {
			commentList.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		}	
	
		// The adapter gets commentEdit directly, so rows can act on the same input field.
		commentAdapter = new com.solmeria.adapter.CommentAdapter(appContext,userId,version,toUserId,commentEdit);
		commentList.setAdapter(commentAdapter);
		
		refreshView.setOnFooterRefreshListener((PullToRefreshView.OnFooterRefreshListener)this);
		refreshView.setOnHeaderRefreshListener((PullToRefreshView.OnHeaderRefreshListener)this);
		
		//表情
		emoticonFrame = (FrameLayout) findViewById(R.id.fv);
		pageDotsView = (ImageView) findViewById(R.id.po);
		// Empty here. onStart fills the pager and its dots.
		emoticonPager  = (ViewPager) findViewById(R.id.viewpager);
		
	}	
	/**********************加载更多****************************************/
	List  pageComments = new ArrayList();
	/**
	 * Page size for both the service request and the tasks. Cursors are also taken only from lists
	 * no longer than this.
	 */
	int pageSize = 15;
	/**
	 * Counts the items in the last load-more page. It is reset to 0 once the page is shown.
	 */
	int loadedCount = 0;
	/**
	 * Cursor for load-more. It is the note of the last item seen, and "0" until a first page sets
	 * it.
	 */
	private String  lastAddTime = "0";
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The refresh work is posted 800 ms later, so the pull animation shows first.
		refreshView.postDelayed(new BBScommentsStartRefreshRunnable(this), 800);
	}
	/**
	 * Note of the first item in the latest first page, set by RefreshCommentsTask and the
	 * receiver.
	 */
	private String  firstAddTime = "0";
	List latestComments = new ArrayList();
	/**
	 * A LinkedList so the receiver can use addFirst. The same instance is passed to the adapter on
	 * every update.
	 */
	LinkedList comments = new LinkedList();
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new BBScommentsLoadTaskRunnable(this), 800);
	}
	
	/**
	 * Fetches the first page again (UpDown "0", no cursor) and replaces the list. It is run after
	 * a successful reply.
	 */
	class RefreshCommentsTask extends AsyncTask<Void, Void, Void> {
		final BBScomments owner = BBScomments.this;
		@Override
		protected Void doInBackground(Void... params) {
			try {	
				// Runs off the UI thread. The list is only replaced later, in onPostExecute.
				latestComments =	 
						ApiResponseParser.getTopicComments(userId, version,"0", String.valueOf(pageSize), "", topicId, commentId, appContext);
			
				if (null != latestComments && latestComments.size() > 0){
					if (null != comments){
						 mainHandler.post(new BBScommentsRefreshRunnable(this));
					}
					// Cursors are taken only when the page is no larger than pageSize. lastAddTime
					// is the note of the last item and becomes the cursor for the next load-more
					// request.
					if (null != latestComments && latestComments.size() > 0 && latestComments.size()<=pageSize){
						firstAddTime =((Metadata) latestComments.get(0)).getNote();//获取第一个时间
						// The loop stops at its first pass, k = size-1, so it just takes the last
						// item. Example: 15 items set lastAddTime to the note of index 14.
						for (int k = latestComments.size()-1; k>=0; k--){
							if (k == latestComments.size()-1){
								lastAddTime = ((Metadata) latestComments.get(k)).getNote();//获取最后一个时间
								break;
							}
						}
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
		  showRefreshResult(result);
		}
		protected void showRefreshResult(Void v){
			if (null != latestComments && latestComments.size() > 0) {
				// The fetched page replaces the list here, on the UI thread, in server order:
				// [a, b, c] gives [a, b, c].
				comments.clear();
				comments.addAll(latestComments);
				commentAdapter.setComments(comments);
				// Nulling it means a later failed fetch cannot show this page again.
				latestComments = null;
			}
			refreshView.onHeaderRefreshComplete();
		}

	}
	
	/**
	 * Fetches the page after lastAddTime (UpDown "1") and appends it to the list.
	 */
	class LoadMoreCommentsTask extends AsyncTask<Void, Void, Void> {
		
		
		@Override
		protected Void doInBackground(Void... params) {
			try {
			
				pageComments =	 
						ApiResponseParser.getTopicComments(userId, version,"1", String.valueOf(pageSize), lastAddTime, topicId, commentId, appContext);
			
				if (null != pageComments && pageComments.size() > 0){
					// Example: 7 items raise loadedCount by 7 and set lastAddTime to the note of
					// index 6, so the next request continues from there.
					for (int i = 0; i < pageComments.size(); i++){
						loadedCount++;
						if ( i == pageComments.size()-1){
							lastAddTime = ((Metadata) pageComments.get(i)).getNote();//获取最后一个时间
							Log.e("最后时间",lastAddTime);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
		   showLoadMoreResult(result);
		}
		protected void showLoadMoreResult(Void v){
			// A null or empty page means no more replies: a toast is shown and the list is
			// unchanged.
			if (null != pageComments && pageComments.size() > 0) {
				// Appended after the existing items, in server order.
				comments.addAll(pageComments);
				commentAdapter.setComments(comments);
				pageComments = null;
			} else {
				ToastUtils.showToast(appContext, "没有更多回复哦~");
			}
			refreshView.onFooterRefreshComplete();
			loadedCount = 0;
		}

	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()){
		// Opens ProductActivity only when the intent supplied a product.
		case R.id.lay_prod:
			if (product != null){
			Intent intent = new Intent(appContext, ProductActivity.class);
		    intent.putExtras(ProductActivity.createArguments(product.getPriceTier(), product.getStockCount(), product.getLeadTime(),product.getMaxOrder(),"0"));
		    startActivity(intent);
		    ((Activity)appContext).overridePendingTransition(R.anim.open_next, R.anim.close_main);
			}
			break;
		case R.id.detials_back:
			// Same confirm-before-exit rule as the back key.
			if ( commentEdit.getText().toString().trim().length()>0){
				ConfirmBackDialog  ed = new ConfirmBackDialog(appContext,R.style.mystyle, R.layout.custombbscancelialog);
				ed.show();
				Button kBtn= ed.confirmButton;
				if (null!=kBtn){		
					kBtn.setOnClickListener(new BBScommentsDialogExitClick(this,ed)); 
				}
			}else{
				finish();
				overridePendingTransition(0, R.anim.roll_down);
			}
			break;
		case  R.id.send:
			// 隐藏软键盘
			InputMethodManager imm = (InputMethodManager)getSystemService("input_method");
			imm.hideSoftInputFromWindow(BBScomments.this.getCurrentFocus().getWindowToken(), 2);
			
			
			//检验是否绑定
			userInfo  =  AppPrefs.getBanduser(appContext);
			if (userInfo.get("banduser") != null && "" != userInfo.get("banduser")) {
				// Bound if preferences said so at creation or the bind screen reported it later.
				// Blank input only shows a toast.
				if ( bandUser.equals("1") || isBand.equals("1")){//已经绑定
					 if (commentEdit.getText().toString().trim().equals("")){
						 ToastUtils.showToast(appContext, "等等,貌似您忘记输入点什么了~");
					 }else{
						 // A new task for each send, since an AsyncTask can run only once.
						 replyTask = new ReplySendTask();
						replyTask.execute((Void) null);
					 }
				}else{					 
					  // The dialog's confirm button gets this activity as listener, and the
					  // R.id.confirm_btn case below handles it.
					  bindDialog = new ConfirmCancelDialog(appContext,R.style.mystyle, R.layout.custombinddialogdetials,userId,version);
					  bindDialog.show();
					  bindButton = bindDialog.confirmButton;
					  bindButton.setOnClickListener(this);	  	
				}
			  }	
			break;
		
		case R.id.confirm_btn:
			Intent intent = new Intent(appContext,newBinder.class);
			Bundle bundle = new Bundle();
	        bundle.putString("version", version);
	        bundle.putString("userid", userId);
	        intent.putExtras(bundle);
	        // Request code 4 is matched in onActivityResult.
	        startActivityForResult(intent, 4);
		
            if(bindDialog!=null){
            	bindDialog.dismiss();
            }
			((Activity)appContext).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right); 
			break;
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The "f_static_" prefix must agree with the pattern passed to build below, or
		// codes are not turned into images.
		emoticonHelper = com.cyretro.EmoticonCache.getInstance(96, R.drawable.sc_exclamation_mark, "f_static_");

		// Header fields come from the intent extras read in onCreate.
		imageLoader.displayImage(myUserHead, avatarView,displayOptions, imageCache);
		nameView.setText(myUserNick);
		floorView.setText("第" + floor +"楼");
		
		// Shows the host badge when the comment's author is the user being replied to.
		if (myUserId.equals(toUserId)){
			replyHostView.setVisibility(View.VISIBLE);
		}
		
		try {
			// Below API 11 the raw addTime is shown. Otherwise it is formatted, and a formatting
			// exception leaves the time empty.
			if (Build.VERSION.SDK_INT < 11) {
				timeView.setText(addTime);
			} else {
				timeView.setText(TimeFormatter.formatTime(addTime));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Log.e("内容",info);
		
		
		// Stays null if textToCode throws. The span step below then gets null.
		String content = null;
		try {
			content = emoticonHelper.textToCode(appContext,info, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		 try {
			 // The pattern matches "f_static_", three digits and "b", the codes textToCode
			 // produced. Each match becomes an image span.
			 SpannableString spannableString = com.cyretro.FaceSpanBuilder.build(appContext, content, "f_static_[0-9]{3}b");
			 contentView.setText(spannableString);
		  } catch (NumberFormatException e) {
			e.printStackTrace();
		  } catch (SecurityException e){
			e.printStackTrace();
			}catch (IllegalArgumentException e){
				e.printStackTrace();
				}
		/*************动态添加图片****************************/
		if (commentImages != null && commentImages.size() > 0){
			// onStart runs on every return to the screen, so old image views are removed first to
			// avoid duplicates.
			imagesLayout.removeAllViews();
			for (int i = 0; i < commentImages.size(); i ++){
				ImageView  imageview = new ImageView(appContext);
				// This width equals the w used by CommentImageListener, so its height calculation
				// matches the view.
				imageview.setLayoutParams(new ViewGroup.LayoutParams(screenWidth - DensityUtils.dip2px(appContext, 41), ViewGroup.LayoutParams.WRAP_CONTENT));
				imageview.setPadding(0, 5, 0, 0);
				imageLoader.displayImage(((Dimensions)commentImages.get(i)).getColor(), imageview,displayOptions, imageListener);
				imageview.setScaleType(ImageView.ScaleType.FIT_XY);
				imagesLayout.addView(imageview);
			 }
		}
		
		// The card shows only when a product exists and its getLeadTime is not "0". The else
		// branch also blanks the texts.
		if (product != null && !product.getLeadTime().equals("0")){
			productLayout.setVisibility(View.VISIBLE);
			String imgUrl = product.getPriceTier();
			// URLs containing either substring are rewritten by ImageUrlUtils.getSmallAvatarUrl;
			// others load unchanged.
			if (imgUrl.indexOf("taobao")!=-1 || imgUrl.indexOf("alicdn")!=-1){
				imgUrl = ImageUrlUtils.getSmallAvatarUrl(imgUrl, appContext);
			}
			 ImageLoader.getInstance().displayImage(imgUrl, productImage, imageCache);
			 productDesc.setText(product.getMaxOrder());
			 productPrice.setText("￥" + product.getStockCount());
		}else{
			productLayout.setVisibility(View.GONE);
			productDesc.setText("");
			productPrice.setText("");
			 
		}
		
			//每页24个表情
			firstPageEmoticons =  new ArrayList();
			secondPageEmoticons = new ArrayList();
			thirdPageEmoticons = new ArrayList();
			fourthPageEmoticons = new ArrayList();
			fifthPageEmoticons = new ArrayList();
	        emoticonList = emoticonHelper.getItems();
	        for (int i = 0; i < emoticonList.size(); i ++){
	        	// Page index is i/24. For example, i = 30 gives 1, the second page. Items from
	        	// index 120 on fall into no case and are left out.
	        	switch (i/24){
	        	case 0:
	        		firstPageEmoticons.add(emoticonList.get(i));
	        		break;
	        	case 1:
	        		secondPageEmoticons.add(emoticonList.get(i));
	        		break;
	        	case 2:
	        		thirdPageEmoticons.add(emoticonList.get(i));
	        		break;
	        	case 3:
	        		fourthPageEmoticons.add(emoticonList.get(i));
	        		break;
	        	case 4:
	        		fifthPageEmoticons.add(emoticonList.get(i));
	        		break;
	        	}
	        
	        }
	        
	        firstPageAdapter = new com.cyretro.EmoticonAdapter(this, firstPageEmoticons);
	        secondPageAdapter = new com.cyretro.EmoticonAdapter(this, secondPageEmoticons);
	        thirdPageAdapter = new com.cyretro.EmoticonAdapter(this, thirdPageEmoticons);
	        fourthPageAdapter = new com.cyretro.EmoticonAdapter(this, fourthPageEmoticons);
	        fifthPageAdapter = new com.cyretro.EmoticonAdapter(this, fifthPageEmoticons);
	        
	        // Five dots 25 px apart, with the first page selected.
	        pageDotsView.setImageBitmap(createDotsBitmap(5, 0, this, R.drawable.dot_unselected,R.drawable.dot_selected, 25));

	        LayoutInflater	layoutInflater = LayoutInflater.from(this);
			emoticonViews = new ArrayList();
			
			// Inflated without a parent, so each page is a detached GridView that the pager
			// adapter attaches later.
			GridView  gv_emoticons_gridview = (GridView) layoutInflater.inflate(R.layout.bbs_emoticons, null);
			gv_emoticons_gridview.setAdapter(firstPageAdapter);
			
			GridView gv_emoticons_gridview2 = (GridView) layoutInflater.inflate(R.layout.bbs_emoticons, null);
			gv_emoticons_gridview2.setAdapter(secondPageAdapter);
			
			GridView gv_emoticons_gridview3 = (GridView) layoutInflater.inflate(R.layout.bbs_emoticons, null);
			gv_emoticons_gridview3.setAdapter(thirdPageAdapter);
			
			GridView gv_emoticons_gridview4 = (GridView) layoutInflater.inflate(R.layout.bbs_emoticons, null);
			gv_emoticons_gridview4.setAdapter(fourthPageAdapter);
			
			GridView gv_emoticons_gridview5 = (GridView) layoutInflater.inflate(R.layout.bbs_emoticons, null);
			gv_emoticons_gridview5.setAdapter(fifthPageAdapter);
			
			gv_emoticons_gridview.setOnItemClickListener(new BBScommentsFirstPageClick(this));
			gv_emoticons_gridview2.setOnItemClickListener(new BBScommentsSecondPageClick(this));
			gv_emoticons_gridview3.setOnItemClickListener(new BBScommentsThirdPageClick(this));
			gv_emoticons_gridview4.setOnItemClickListener(new BBScommentsReplyItemClick(this));
			gv_emoticons_gridview5.setOnItemClickListener(new BBScommentsItemClickOrder(this));
			
			commentEdit.setOnTouchListener(new BBScommentsTouchHideInput(this));
			commentEdit.setOnFocusChangeListener(new BBScommentsFocusChange(this));
			chooseButton.setOnClickListener(new BBScommentsToggleInput(this));//表情开关
			
			// Order matters: index n of this list is pager page n and dot n.
			emoticonViews.add(gv_emoticons_gridview);
			emoticonViews.add(gv_emoticons_gridview2);
			emoticonViews.add(gv_emoticons_gridview3);
			emoticonViews.add(gv_emoticons_gridview4);
			emoticonViews.add(gv_emoticons_gridview5);
			
			BBScommentsPagerAdapter pa = new BBScommentsPagerAdapter(this);
			emoticonPager.setAdapter(pa);
			emoticonPager.setOnPageChangeListener(new EmoticonPageListener()); 
			
			
	}
	
	 /**
	  * Only onPageSelected acts. It redraws the dot bitmap with the new page selected; the other
	  * two callbacks only log.
	  */
	 class EmoticonPageListener implements  ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
			Log.d("onPageScrollStateChanged", "onPageScrollStateChanged() invoked!"+ arg0);
		 }
		 @Override
		 public void onPageScrolled(int arg0, float arg1, int arg2) {
				Log.d("onPageScrolled", "onPageScrolled() invoked!" + arg0 + "arg1" + arg1 + "arg2" + arg2);
		 }
		 @Override
		 public void onPageSelected(int arg0) {
				Log.d("onPageSelected", "onPageSelected() invoked!" + arg0);
				pageDotsView.setImageBitmap(createDotsBitmap(5,arg0, appContext, R.drawable.dot_unselected,R.drawable.dot_selected, 25));
		}
	}
	
	 
	  /**
	   * position is a cell within one page list. Cell 23, the 24th, always acts as delete whatever
	   * item sits there, and a "transparent" item inserts nothing.
	   */
	  final void insertEmoticon(int position, List emoticonList){
		  //插入表情，第24个位置为删除键
		  if (position != 23 && !"transparent".equals(((com.cyretro.Emoticon) emoticonList.get(position)).getText())){
			  Drawable d = getResources().getDrawable(((com.cyretro.Emoticon) emoticonList.get(position)).getDrawableId());
			  d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());//必须设置图片大小，否则不显示
			  ImageSpan span = new ImageSpan(d,ImageSpan.ALIGN_BOTTOM);
			  SpannableString ss = new SpannableString(((com.cyretro.Emoticon) emoticonList.get(position)).getText());
			  // The span covers the whole code text, so the field shows the drawable but still
			  // holds the text. codeToText turns that text back when sending.
			  ss.setSpan(span, 0, ((com.cyretro.Emoticon) emoticonList.get(position)).getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		      commentEdit.append(ss);
			}else if (position == 23){
			  // Fires a delete key press on the input instead of editing its text directly.
			  commentEdit.onKeyDown(KeyEvent.KEYCODE_DEL, deleteKeyEvent);
		  }
		
	 }
	  
	  
	  /**
	   * Draws total dots into one bitmap total*mSpacing wide and as tall as the selected drawable.
	   * Example: 5 dots at 25 px give 125 px, with dot m at x = 25*m, and only dot index uses
	   * selectRef.
	   */
	  public Bitmap createDotsBitmap(int total, int index, Context context,
				int unSelectRef, int selectRef, int mSpacing) {
			Bitmap dots_select = (((BitmapDrawable) context.getResources()
					.getDrawable(unSelectRef)).getBitmap());
			Bitmap dots_selected = (((BitmapDrawable) context.getResources()
					.getDrawable(selectRef)).getBitmap());

			int width1 = total * mSpacing;
			int height1 = dots_selected.getHeight();

			final Bitmap baseBitmap = Bitmap.createBitmap(width1, height1,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(baseBitmap);

			int interval = 0;
			for (int m = 0; m < total; m++) {
				if (m == index) {
					canvas.drawBitmap(dots_selected, interval, 0, null);
				} else {
					canvas.drawBitmap(dots_select, interval, 0, null);
				}
				interval += mSpacing;
			}
			return baseBitmap;
		}	 

		@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
		case 4:
			if (resultCode == 1 && data != null) {// 邦定成功
				// Applies only when the bind screen reports a value other than "0" and preferences
				// had bandUser "0". userId is then reloaded, since binding may change it.
				if ( !data.getStringExtra("isband").equals("0") && bandUser.equals("0")){
					isBand  = data.getStringExtra("isband");
					userInfo  =  AppPrefs.getUserId(appContext);
					if (userInfo.get("userid") != null && "" != userInfo.get("userid"))	 {
						userId = (String) userInfo.get("userid");
					}
				}
			}
		    break;
		}
	}

	/**
	 * Sends the reply text after converting emoticon codes back to text. Only a result of exactly
	 * "ok" counts as success, and a thrown exception counts as failure.
	 */
	class ReplySendTask extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected Void doInBackground(Void... params) {
	       sendReply(params);
		   return null;
	   }
		
		@Override  
        protected void onPostExecute(Void result) {
            showReplyResult(result);
        }
		
		//第三步:一旦执行publishProgress(Object... values)
		@Override
        protected void onProgressUpdate(Void... values) {
            updateProgress(values);
        }
		
		//第一步:执行该函数
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Indeterminate and cancelable by the user. It is shown before doInBackground starts.
			progressDialog = ProgressDialog.show(appContext, null, "正在回复请稍后...", true,true);
		}
		
		 protected void updateProgress(Void... values) {
		      super.onProgressUpdate(values);
		   }
		 
		 @Override
		  protected void onCancelled() { 
			 super.onCancelled();
		  }
			
		 
		 protected void sendReply(Void... params) {
			 // This local shadows the activity's comments list, which is not touched here.
			 String comments = "";
			 replyResult = "";
				try {
					// Turns emoticon codes in the trimmed input back into their text form before
					// posting. The last argument to checkPostResult is an empty string.
					comments = emoticonHelper.codeToText(appContext,commentEdit.getText().toString().trim(), 0);
					Log.e("内容",comments);
					replyResult = ApiResponseParser.checkPostResult(userId, version, topicId,commentId,comments,"", appContext);
				} catch (Exception e) {
					e.printStackTrace();
				}
		 }
			

		protected void showReplyResult(Void v){
			if (replyResult.equals("ok")){
				// On success the first page is fetched again, so the new reply shows if it falls
				// within pageSize. The input is then cleared.
				refreshTask = new RefreshCommentsTask();
				refreshTask.execute((Void) null);
				ToastUtils.showToast(appContext, "回复成功~");
				commentEdit.setText("");
				commentEdit.setHint("回复评论");
			}else{
				ToastUtils.showToast(appContext, "回复失败,请稍后再试~");
			}	
			replyFlag = "0";
			replyStatus = "0";
			// Message 1 goes to the dismiss handler 500 ms after the result toast.
			handler.sendEmptyMessageDelayed(1, 500);

		}	
	}
	
	public class MessageReceiverComments extends BroadcastReceiver {
		 
	  @Override
	  public void onReceive(Context context, Intent intent) {
			// The list is cleared before the action is checked. The received page then fully
			// replaces it.
			if (comments != null){
				comments.clear();
			}
			if (intent.getAction().equals("action_comments")){
				// Marks that the service answered, so onPause may unregister the receiver.
				resumeFlag = "1";				
				MyParcelableCommentslist mp = (MyParcelableCommentslist)intent.getExtras().getParcelable("bbslist");
				List  componentlist = mp.getItems();

			   if(componentlist != null && componentlist.size() > 0){
				   Log.e("回来","in");
					// Backwards addFirst keeps server order, as addAll does in RefreshCommentsTask.
					for(int i = componentlist.size()-1; i >= 0; i--){				
						comments.addFirst(componentlist.get(i));
					}
				}
				
				if (null != comments && comments.size() > 0){
					// Cursors move only when the list is at most pageSize long. With 15 items,
					// firstAddTime is the note of item 0 and lastAddTime that of item 14; with 16
					// the old cursors stay.
					if(comments.size() <= pageSize){
						firstAddTime =((Metadata) comments.get(0)).getNote();
				    	for (int k = comments.size()-1; k>=0; k--){
						  if (k == comments.size()-1){
							 lastAddTime = ((Metadata) comments.get(k)).getNote();
							 break;
						  }
				    	}
					}
				 commentAdapter.setComments(comments);
				}
			}else{
				 ToastUtils.showToast(context, "网速不给力哦~");
				 loadStateView.showError();
			}
				// The loading view is hidden on both branches.
				loadStateView.hideLoading();
	   }
	
  }
	
}
