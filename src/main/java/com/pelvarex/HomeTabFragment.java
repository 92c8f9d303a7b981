/*
 * Drives a profile home tab. It builds the tab's views and, when a network is available, starts
 * three loader threads for the account summary, a liked-product gallery and a recently-viewed
 * gallery, plus one more background runnable. Each loader writes its results into fields of the
 * fragment and then posts an empty message to its paired Handler. That handler runs on the main
 * thread, where it was created, and pushes those fields into the views and adapters. Clicks go
 * through one onClick switch that either launches other activities with the user id and version,
 * or shows a bind dialog when no bound flag is set.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmeria.adapter.ImageListAdapter;
import com.solmeria.adapter.SimpleImageListAdapter;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.base.MyApp;
import com.solmeria.customerControl.Dialog.ConfirmCancelDialog;
import com.solmeria.customerControl.Dialog.MyParcelableMB;
import com.solmeria.customerControl.RoundedImageView;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.jifen.CreditActivity;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.logic.AppPrefs;
import com.solmeria.model.BrowseRecord;
import com.solmeria.model.DailyScore;
import com.solmeria.model.ExtendedRecord;
import com.solmeria.model.ProdSelectItem;
import com.solmeria.model.ProductDetail;
import com.solmeria.model.ProductItem;
import com.solmeria.utils.DensityUtils;
import com.solmeria.utils.ListUtils;
import com.solmeria.utils.SignUtils;
import com.qihoo.gamead.QihooAdAgent;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;

/**
 * Implements View.OnClickListener itself, so every clickable view and the bind dialog's confirm
 * button share the single onClick dispatcher, which switches on the view id.
 */
public class HomeTabFragment extends Fragment implements View.OnClickListener {
	Context context;

	RelativeLayout topPanel;
	LinearLayout topContainer;
	
	TextView numberText;
	TextView niceText;
	TextView moneyText;
	TextView groupText;
	TextView taobaoText;
	TextView signInText;
	TextView tipScText;
	TextView tipLookText;
	TextView moreScText;
	TextView moreLookText;
	
	ImageView zhuanButton;
	ImageView huaButton;
	ImageView jiangButton;

	Button settingButton;
	Button downButton;
	Button dialogButton;
	
	FrameLayout topFrame;
	ImageView topicImage;
	RoundedImageView vipImage;
	
	Gallery topGallery;
	Gallery lookGallery;
	
	/**
	 * Set from MyApp.logic in onCreateView. It supplies the locally stored liked and viewed
	 * records read by the two gallery loaders and by the "more viewed" click.
	 */
	public com.solmeria.logic.LocalDataStore productService;
	
	private AccountLoader accountLoader;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	private AccountHandler accountHandler;
	private TopProductLoader topLoader;
	private TopProductHandler topHandler;
	private LookProductLoader lookLoader;
	private LookProductHandler lookHandler;
	
	/**
	 * Reused scratch map. Each AppPrefs getter call replaces it, and the caller then reads one key
	 * from it, such as "mmNum", "userid", "banduser" or "bandname".
	 */
	public HashMap infoMap;
	public String taobaoUserId = "";
	
	/**
	 * Starts as an empty object and is replaced by AccountLoader with the parsed account summary.
	 * The zhuan and hua buttons do nothing until its status is something other than "0".
	 */
	ProductDetail account = new ProductDetail();
	DailyScore profile = new DailyScore();
	
	private MyParcelableMB parcelableItems;
	LinearLayout dialogLayout;
	LinearLayout bindLayout;
	ConfirmCancelDialog bindDialog = null;
	
	/**
	 * bandFlag comes from the account (getIsBand) or from a bind result. bandUserFlag is re-read
	 * from AppPrefs on each sign-in or hua click. Either one equal to "1" counts as bound.
	 */
	String mmNumber = "";
	String bandFlag = "0";
	String bandName = "";
	String bandUserFlag = "0";
	
	/**
	 * Defaults to "0". It is overwritten by the "userid" argument in onCreate, then again by the
	 * stored user id in onCreateView when one is saved.
	 */
	String userId = "0";
	String version;
	String sid;
	String weiboFlag;
	String weixinFlag;
	
	/**
	 * topIds holds comma-terminated product ids for the request; for example, ids 12 and 34 give
	 * "12,34,". topIdList keeps the values from the last loaded liked list, so an unchanged list
	 * skips the network fetch.
	 */
	StringBuilder topIds;
	List topProducts = null;
	private List topItems = new ArrayList();
	private ImageListAdapter topAdapter = null;
	List topIdList = new ArrayList();

	/**
	 * These play the same roles as the top fields, for the recently-viewed gallery. Unlike
	 * topItems, lookItems is replaced by a new list on each reload rather than cleared in place.
	 */
	StringBuilder lookIds;
	List fetchedItems;
	List lookItems = new ArrayList();
	private SimpleImageListAdapter lookAdapter = null;
	List lookIdList = new ArrayList();
	
	/**
	 * Handed to the zhuan screen inside parcelableItems under the "imglist" key.
	 */
	List selectedItems = new ArrayList();

	public com.nostra13.universalimageloader.core.listener.ImageLoadingListener displayListener = new ImageDisplayListener();
	Handler mainHandler = new Handler();
	Handler pendingHandler = new Handler();

	/**
	 * Checked in initViews because ImageView.setAlpha(float) exists only from API 11.
	 */
	int sdkVersion;
	
	/**
	 * Wraps isNetworkAvailable and also shows a toast on failure, so callers only branch on the
	 * result.
	 */
	public Boolean isNetworkReady(){
		Boolean isReady=false;
			if(isNetworkAvailable(context)){
				isReady=true;
			}else{
				ToastUtils.showToast(context,"无法连接到网络,请检查网络设置");
				isReady=false;
			}
		
		return isReady;
	}

	/**
	 * Returns true only when a ConnectivityManager exists and its active network reports
	 * isAvailable(). A missing manager and having no active network both give false. It looks the
	 * service up through the application context rather than the passed one.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		} else {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null && info.isAvailable()) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void onAttach(Activity activity) { 
	    super.onAttach(activity); 
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) { 
	    super.onCreate(savedInstanceState);
	    sdkVersion=Build.VERSION.SDK_INT;
	    parcelableItems = new MyParcelableMB();
		
		// Arguments are optional. Without them userId keeps "0", and version and sid stay null,
		// which later intents then carry as-is.
		Bundle args = getArguments();
        if (args != null) {
        	userId=args.getString("userid");
			version=args.getString("version");
			sid=args.getString("sid");
        }
		
        // The display options are built here, before onCreateView starts the loaders, because
        // AccountHandler passes them to displayImage.
        initImageLoader();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) { 
	    View V=inflater.inflate(R.layout.newmytab, container, false);
	    context=getActivity();
	    productService=MyApp.logic;
	    
	    // The ad agent is initialised before any click can reach the btn_down case that loads its
	    // ad wall.
	    QihooAdAgent.init(context);
        // set title color and detail page button color
        QihooAdAgent.setActionBarColors(Color.parseColor("#ff5826"), Color.RED);
        QihooAdAgent.setDetailButtonColors(Color.GREEN, Color.GREEN);
        
        // Read before initViews because initViews writes mmNumber straight into numberText; read
        // later, the label would show an empty number.
        infoMap=AppPrefs.getMmNumber(context);
		if(infoMap.get("mmNum")!=null&&""!=infoMap.get("mmNum")){
		  mmNumber=(String)infoMap.get("mmNum");
		}
		initViews(V);
		
		// Read after initViews and overrides the argument value. The loaders below and every click
		// path use this id.
		infoMap=AppPrefs.getUserId(context);
		if(infoMap.get("userid")!=null&&""!=infoMap.get("userid")){
		  userId=(String)infoMap.get("userid");
		}
			
		// Without a network no loader starts, so both galleries keep their empty adapters and the
		// sign-in text stays disabled, as initViews left it.
		if(isNetworkReady()){
		   // Each handler is assigned before its loader is started, because the loader thread
		   // reads the handler field to post its completion message. The handlers are created here
		   // on the main thread, so handleMessage runs there and may touch views.
		   accountLoader=new AccountLoader();
		   accountHandler=new AccountHandler();
		   accountLoader.start();
		   topHandler=new TopProductHandler();
			 topLoader=new TopProductLoader();
			 topLoader.start();
			 lookHandler = new LookProductHandler();
		   lookLoader = new LookProductLoader();
		   lookLoader.start();
		   startBackgroundLoads();
		}
		
		return V;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	}
	
	
	 @Override  
	    public void onPause() {  
	        super.onPause();  
	        // Closes the bind dialog and halts pending image loads whenever the fragment pauses.
	        // onStop repeats the same two guarded steps.
	        if(bindDialog!=null){
				bindDialog.dismiss();
			}
	        if(imageLoader!=null){
	        	imageLoader.stop();  
	        }
	    }
	    
	    @Override  
	    public void onStop() {  
	        super.onStop();  
	        if(bindDialog!=null){
				bindDialog.dismiss();
			}
	        if(imageLoader!=null){
	        	imageLoader.stop(); 
	        }
	    }
	
	/**
	 * nextInt(4) yields 0 to 3, and 0 takes the default branch, which keeps t1. So t1 is picked
	 * for 0 and 1 (about half the time), and t2 and t3 each about a quarter of the time.
	 */
	public int randomBackgroundRes(){
		int fd = R.drawable.t1;
		Random random =new Random();
		int i=random.nextInt(4);
		Log.e("随机数", String.valueOf(i));
		switch (i) {
		case 1:
			fd = R.drawable.t1;
			break;
		case 2:
			fd = R.drawable.t2;
			break;
		case 3:
			fd = R.drawable.t3;
			break;

		default:
			break;
		}
		return fd;
	}
	
	public void initViews(View pV){
		int screenWidth=ImageUrlUtils.getScreenWidth(context);
		topicImage=(ImageView) pV.findViewById(R.id.img_topic);
		topicImage.setImageResource(randomBackgroundRes());
		// Below API 11 the image keeps full opacity.
		if (sdkVersion >= 11) {
			topicImage.setAlpha((float) 0.5);
		}
		// The height is half the screen width minus 50dp in pixels. For a 1080-pixel-wide screen
		// that is 540 minus the pixel value DensityUtils returns for 50dp.
		topicImage.getLayoutParams().height=(screenWidth*1/2)-DensityUtils.dip2px(context, 50.0F);
		
		topFrame=(FrameLayout)pV.findViewById(R.id.layout_top);
		vipImage=(RoundedImageView)pV.findViewById(R.id.img_vip);
		numberText=(TextView)pV.findViewById(R.id.txt_number);
		// Uses the mmNumber read from AppPrefs just before this call. onActivityResult rewrites
		// this label after a bind.
		numberText.setText("美美号:"+mmNumber);
		
		topPanel=(RelativeLayout)pV.findViewById(R.id.txt_cang);
		topContainer=(LinearLayout)pV.findViewById(R.id.lay_cang);
		tipLookText=(TextView)pV.findViewById(R.id.txt_tiplook);
		tipScText=(TextView)pV.findViewById(R.id.txt_tipsc);
		niceText=(TextView)pV.findViewById(R.id.txt_nice);
		moneyText=(TextView)pV.findViewById(R.id.txt_money);
		signInText=(TextView)pV.findViewById(R.id.txt_qiandao);
		// Stays disabled until AccountHandler sees a usable account or a bind result comes back.
		signInText.setEnabled(false);
		groupText=(TextView)pV.findViewById(R.id.txt_tuan);
		taobaoText=(TextView)pV.findViewById(R.id.txt_tao);
		moreScText=(TextView)pV.findViewById(R.id.txt_moresc);
		moreLookText=(TextView)pV.findViewById(R.id.txt_morelook);
		jiangButton=(ImageView)pV.findViewById(R.id.btn_jiang);
		zhuanButton=(ImageView)pV.findViewById(R.id.btn_zhuan);
		huaButton=(ImageView)pV.findViewById(R.id.btn_hua);
		settingButton=(Button)pV.findViewById(R.id.btn_setting);
		downButton=(Button)pV.findViewById(R.id.btn_down);
		
		topGallery=(Gallery)pV.findViewById(R.id.gall_cang);
		lookGallery=(Gallery)pV.findViewById(R.id.gall_look);
		
		// Both adapters start with the field lists. The handlers later call setItems with the
		// refreshed lists.
		topAdapter = new ImageListAdapter(context, R.layout.my_gallery_item, topItems,
				new int[] { R.id.index_gallery_item_image });
		topGallery.setAdapter(topAdapter);
		
		lookAdapter = new SimpleImageListAdapter(context,R.layout.my_gallery_item,lookItems,
				new int[]{R.id.index_gallery_item_image});
		lookGallery.setAdapter(lookAdapter);
		
		// The item click listeners receive this fragment rather than the adapters.
		topGallery.setOnItemClickListener(new ProductItemClickListener(this));
		
		lookGallery.setOnItemClickListener(new GoodsItemClickListener(this));
		topFrame.setOnClickListener(this);
		signInText.setOnClickListener(this);
		groupText.setOnClickListener(this);
		taobaoText.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		downButton.setOnClickListener(this);
		huaButton.setOnClickListener(this);
		zhuanButton.setOnClickListener(this);
		jiangButton.setOnClickListener(this);
		moreLookText.setOnClickListener(this);
		moreScText.setOnClickListener(this);
	}
	
	@Override 
	    public void onClick(View v) { 
	        // Dispatch uses only the view id. The confirm_btn case is reached when the bind
	        // dialog's confirmButton, which is given this fragment as listener in the sign-in and
	        // hua cases, is clicked.
	        switch (v.getId()) { 
	        // This case and confirm_btn both use request code 0, which onActivityResult checks
	        // before refreshing the bind state.
	        case R.id.layout_top:
	        	Intent intent=new Intent(context,newBinder.class);
	        	Bundle bd=new Bundle();
	        	bd.putString("version", version);
					bd.putString("userid", userId);
					intent.putExtras(bd);
	        	startActivityForResult(intent, 0); 
	        	((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	        break;
	        case R.id.confirm_btn:
	        	Intent intent2=new Intent(context,newBinder.class);
	        	Bundle bd2=new Bundle();
	        	bd2.putString("version", version);
					bd2.putString("userid", userId);
					intent2.putExtras(bd2);
	        	startActivityForResult(intent2, 0);
	        	// The dialog is closed only after the bind activity has been launched.
	        	if(bindDialog!=null){
				  bindDialog.dismiss();
				}
	        	((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	           break;
	        case R.id.btn_setting:
	        	// Unlike the bind screen, the settings screen also receives sid.
	        	Intent intent5=new Intent(context,UserSetting.class);
	        	Bundle bd5=new Bundle();
	        	bd5.putString("version", version);
						bd5.putString("userid", userId);
						bd5.putString("sid", sid);
						intent5.putExtras(bd5);
	        	context.startActivity(intent5);
	           break;
	        case R.id.btn_down:
	        	QihooAdAgent.setADWallMode(1); //设置积分墙模式
	        	QihooAdAgent.loadAd(context);
	        	break;
	        case R.id.txt_qiandao:
	        	// The stored flag is re-read on every click, so a bind saved to AppPrefs is seen
	        	// without reloading the account.
	        	infoMap=AppPrefs.getBanduser(context);
	        	if(infoMap.get("banduser")!=null&&""!=infoMap.get("banduser")){
	        	  bandUserFlag=(String)infoMap.get("banduser");
	        	}
	        	if(bandFlag.equals("1")||bandUserFlag.equals("1")){
	        		startSignIn();
	       	      }else{	
	        	  // An unbound user gets a new ConfirmCancelDialog on each click. Its
	        	  // confirmButton is wired back to this fragment, so a confirm click re-enters
	        	  // onClick.
	        	  bindDialog=new ConfirmCancelDialog(context,R.style.mystyle,R.layout.custombinddialog,userId,version);
			       bindLayout=(LinearLayout)LayoutInflater.from(context).inflate(R.layout.custombinddialog, null)  
					        .findViewById(R.id.layout_edit);
					Animation animation = AnimationUtils.loadAnimation(context,
							R.anim.grow_from_bottom);
					bindLayout.startAnimation(animation);
				  bindDialog.show();
				  dialogButton=bindDialog.confirmButton;
				  dialogButton.setOnClickListener(this);
	       	      } 
	        break;
	        case R.id.txt_tuan:
	        	openGroupBuy();
	        	break;
	        case R.id.txt_tao:
	        	openTaobao();
	        	break;
	        case R.id.txt_moresc:
	        	Intent intentcang=new Intent(context,newscTabFragment.class);
	        	Bundle bd3=new Bundle();
	        	bd3.putString("version", version);
					bd3.putString("userid", userId);
					bd3.putString("sid", sid);
					intentcang.putExtras(bd3);
	        	context.startActivity(intentcang);
	        	((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	        	break;
	        case R.id.txt_morelook:
	        	// Asks for "10","0", where the loader uses "9","0". A null or empty result only
	        	// shows a toast. The cast to Serializable needs the returned list's runtime class
	        	// to be serializable.
	        	List products = productService.getLookRecords("10","0");
	        	if(products!=null&&products.size()>0){
	        		Intent mintent=new Intent(context,Lookproducts.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("looklist", (Serializable) products);
						bundle.putString("tag","look");
						mintent.putExtras(bundle);
						context.startActivity(mintent);
						((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	        	}else{
	        		ToastUtils.showToast(context, "您还没有浏览过商品哦~");
	        	}
	        	break;
	        case R.id.btn_jiang:
	        	Intent intent6=new Intent(context,newChouJiang.class);
	        	Bundle bd6=new Bundle();
	        	bd6.putString("userid", userId);
					bd6.putString("version", version);
					intent6.putExtras(bd6);
	        	context.startActivity(intent6);
	        	((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	        	break;
	        case R.id.btn_zhuan:
	        	// Needs a loaded account whose status is not "0"; otherwise the click does
	        	// nothing. totalmb is always sent as "0". weiboFlag and weixinFlag are null until
	        	// AccountHandler has run its success branch.
	        	if(account!=null&&!account.getStatus().equals("0")){
	        			Intent intent3=new Intent(context,newZhuanMB.class);
	        			Bundle bd4=new Bundle();
								bd4.putString("userid", userId);
								bd4.putString("version", version);
								bd4.putString("isband", bandFlag);
								bd4.putString("addweiboflag", weiboFlag);
								bd4.putString("addweixinflag", weixinFlag);
								bd4.putString("nike", account.getNickName());
								bd4.putString("mmnumber", mmNumber);
								bd4.putString("level", account.getLevel());
								bd4.putString("totalmb", "0");
								parcelableItems.setItems(selectedItems);
								bd4.putParcelable("imglist", parcelableItems);
								intent3.putExtras(bd4);
						  	context.startActivity(intent3); 
						  	((Activity) context).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	        	}
	        	break;
	        case R.id.btn_hua:
	        	// Uses the same status gate as zhuan, then the same bound check as sign-in. Bound
	        	// users open CreditActivity with a URL carrying userId; others get the
	        	// custombinddialog1 layout of the bind dialog.
	        	if(account!=null&&!account.getStatus().equals("0")){
	        		infoMap=AppPrefs.getBanduser(context);
		        	if(infoMap.get("banduser")!=null&&""!=infoMap.get("banduser")){
		        	  bandUserFlag=(String)infoMap.get("banduser");
		        	}
			        if(bandFlag.equals("1")||bandUserFlag.equals("1")){
			        	Intent intent7 = new Intent();
							intent7.setClass(context, CreditActivity.class);							
							String url="http://api.shop.example/jifen_autologin.ashx?uid="+userId;
							intent7.putExtra("url", url);
							startActivity(intent7);
							((Activity) context).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			       	      }else{	
		        	  bindDialog=new ConfirmCancelDialog(context,R.style.mystyle,R.layout.custombinddialog1,userId,version);
				       bindLayout=(LinearLayout)LayoutInflater.from(context).inflate(R.layout.custombinddialog1, null)  
						        .findViewById(R.id.layout_edit);
						Animation animation = AnimationUtils.loadAnimation(context,
								R.anim.grow_from_bottom);
						bindLayout.startAnimation(animation);
					  bindDialog.show();
					  dialogButton=bindDialog.confirmButton;
					  dialogButton.setOnClickListener(this);
			       	      } 
	        	}
	        	break;
	        default: 
	        	break;
	        } 
	    } 
	 
	 @Override
		public void onActivityResult(int requestCode, int resultCode, Intent intent) {
			// Only request code 0 with result code 1 is handled, and only when the returned
			// "isband" extra is not "0". All other results are ignored.
			super.onActivityResult(requestCode, resultCode, intent);
			// 绑定页面返回后刷新绑定状态和美美号
			if (requestCode == 0 && resultCode == 1) {
				if(intent!=null&&!intent.getStringExtra("isband").equals("0")){
	        		// The refresh runs only while bandFlag is still "0", so later bind results
	        		// change nothing. It re-reads the user id and number from AppPrefs, so the
	        		// label and later requests use the stored values, and then enables sign-in.
	        		if(bandFlag.equals("0")){
	        		  bandFlag=intent.getStringExtra("isband");
	        		  bandName=intent.getStringExtra("name");
	        		  // The band name label is updated only for a non-empty name, so a missing
	        		  // extra leaves the previous text.
	        		  if (!TextUtils.isEmpty(bandName)&& bandName!=null) {
	        			  niceText.setText(bandName);
	        			}
	        		  infoMap=AppPrefs.getUserId(context);
	        			if(infoMap.get("userid")!=null&&""!=infoMap.get("userid")){
	        			  userId=(String)infoMap.get("userid");
	        			}
	        			infoMap=AppPrefs.getMmNumber(context);
	        			if(infoMap.get("mmNum")!=null&&""!=infoMap.get("mmNum")){
	        			  mmNumber=(String)infoMap.get("mmNum");
	        			}
	        			numberText.setText("美美号:"+mmNumber);
	        		  signInText.setEnabled(true);
	        		}
	        	}
			}
		}
	 
	public void openTaobao(){
			// Uses its own taobaoUserId field, which stays "" when no user id is stored.
			infoMap=AppPrefs.getUserId(context);
			if(infoMap.get("userid")!=null&&""!=infoMap.get("userid")){
			  taobaoUserId=(String)infoMap.get("userid");
			}
			String ranStr=currentTimeStamp();
			// The signature is the MD5 of the fixed prefix joined with the id, and rs carries the
			// current timestamp string from currentTimeStamp.
			String signStr=SignUtils.md5Sign("SIGN_SALT"+taobaoUserId);
			String url="http://api.shop.example/mytaobao.ashx?t="+taobaoUserId+"&rs="+ranStr+"&md5="+signStr;
			Intent intent3=new Intent();
	    	intent3.setClass(context, taobao.class);
			intent3.putExtra("taobaourl",url);
			intent3.putExtra("title", "淘宝手机版");
			ToastUtils.showToast(context, "如需登陆,请用淘宝账户登录哦~");
			context.startActivity(intent3);
			((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
		
		public void openGroupBuy(){
			  Intent intent3=new Intent();
				intent3.setClass(context, newTuanlogin.class);		
				intent3.putExtra("version",version);
				intent3.putExtra("userid", userId);
				context.startActivity(intent3);
				((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
		
		public static String currentTimeStamp()
	    {
	        // The pattern yields a 14-character string; hh is the 12-hour clock hour, 01 to 12.
	        SimpleDateFormat sdfTime = new SimpleDateFormat("yyyyMMddhhmmss");
	        return sdfTime.format(new Date());
	    }
		
		/**
		 * Called on the TopProductLoader thread. A null result is treated by that loader like an
		 * empty list.
		 */
		public void loadTopProducts(){
			topProducts=productService.getLikedProductsPage(String.valueOf(9),"0",0);
		}
		
		/**
		 * Runs ListFetchRunnable on its own thread, alongside the three loaders started just
		 * before it in onCreateView.
		 */
		public void startBackgroundLoads(){
			new Thread(new ListFetchRunnable(this)).start();
		}
		
	/**
	 * Reached only from the sign-in click once a bound flag is "1". The work runs in
	 * SignInInfoRunnable on a new thread.
	 */
	public void startSignIn() {
		new Thread(new SignInInfoRunnable(this)).start();
	}
	
	// 图片加载显示配置
    private void initImageLoader() {  
    	 // Empty and failed URIs both show ic_stub. Images are cached in memory and on disk, and
    	 // decoded as RGB_565, which uses 2 bytes per pixel instead of 4 for ARGB_8888.
    	 displayOptions = new DisplayImageOptions.Builder()  
  	        .showImageForEmptyUri(R.drawable.ic_stub)  
  	        .showImageOnFail(R.drawable.ic_stub)  
  	        .cacheInMemory(true)  
  	        .cacheOnDisk(true)  
  	        .bitmapConfig(Bitmap.Config.RGB_565)  
  	        .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)  
  	        .build();  
    	 // getInstance returns the library's process-wide loader. displayImage works only after
    	 // that instance has been initialised with a configuration.
    	 imageLoader= ImageLoader.getInstance();
    }  
	    
	    /** 
	     * 图片第一次显示时渐显，之后直接显示 
	     */  
	    private static class ImageDisplayListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {  
	        /**
	         * Static, so first-display tracking is shared by every listener instance and outlives
	         * the fragment. synchronizedList guards concurrent contains and add calls. Entries are
	         * never removed, and contains is a linear scan.
	         */
	        static final List shownUrls = Collections.synchronizedList(new LinkedList()); 

	        @Override
	        public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap)   
	        {  
	            // A null bitmap leaves the view unchanged. A URI is recorded only after its first
	            // fade, so any later view showing the same URI sets the bitmap directly.
	            if (loadedBitmap != null)   
	            {  
	                ImageView imageView = (ImageView) view;  
	                boolean firstDisplay = !shownUrls.contains(imageUri);  
	                if (firstDisplay)   
	                {  
	                    com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView,500);  
	                    shownUrls.add(imageUri);  
	                }  
	                else 
	                {  
	                    imageView.setImageBitmap(loadedBitmap);  
	                }  
	            }  
	        }  
	    } 
	    
	    class AccountLoader extends Thread{
			
			public void run(){
				try {
					// Runs on its own thread. On a JSONException the field keeps its previous
					// value, so the handler is still notified with whatever account holds. Only a
					// null result from the parser skips the message.
					account=ApiResponseParser.getUserScoreInfo(userId,version,context);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(account!=null){
					Message msg=accountHandler.obtainMessage();
					accountHandler.sendMessage(msg);
				}
			 }
		}
		
		class AccountHandler extends Handler{
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				// A status other than "0" counts as a usable account. Sign-in is enabled, a
				// non-empty vip image is shown and saved, the score and bind state go to views and
				// AppPrefs, and the share flags are kept for the zhuan click. Otherwise the cached
				// band name, if any, is shown with a slow-network toast.
				if(account!=null&&!account.getStatus().equals("0")){
					signInText.setEnabled(true);
					
					if(!account.getBandImg().equals("")){
						imageLoader.displayImage(account.getBandImg(), vipImage, displayOptions,displayListener);
						AppPrefs.setBandImg(context, account.getBandImg());
					}
					moneyText.setText("M币:"+account.getTotalScore());
					AppPrefs.setTotalScore(context, account.getTotalScore());
					bandFlag=account.getIsBand();
					if(bandFlag.equals("0")){
						niceText.setText("(您还未绑定账号)");
					}else{
						niceText.setText(account.getNickName());
						AppPrefs.setBandName(context, account.getNickName());
					}
					weiboFlag=account.getAddWeiboFlag();
					weixinFlag=account.getAddWeixinFlag();
				}else{
					infoMap=AppPrefs.getBandName(context);
					if(infoMap.get("bandname")!=null&&""!=infoMap.get("bandname")){
					  niceText.setText((CharSequence)infoMap.get("bandname"));
					}
					ToastUtils.showToast(context, "网速不给力哦~");
				}
			}
			
		}
		
		class TopProductLoader extends Thread{
			
			public void run(){
				try {
					loadTopProducts();
					// Rebuilt on every run with one comma-terminated id per record; ids 5 and 7
					// give "5,7,".
					topIds=new StringBuilder();
					if(topProducts!=null&&topProducts.size()>0){
					for(int i=0;i<topProducts.size();i++){
						topIds.append(String.valueOf(((ProdSelectItem)topProducts.get(i)).getProductId())+",");
					}
					
					// temp holds each record's value in order and is compared with the topIdList
					// saved by the previous load.
					List temp=new ArrayList();
					for(int i=0;i<topProducts.size();i++){
						temp.add(((ProdSelectItem)topProducts.get(i)).getValue());
					}
					
					// The request is skipped only when items are already shown and the values
					// match. On the first run topItems is empty, so the fetch always happens.
					if(topItems!=null&&topItems.size()>0&&ListUtils.isSameList(temp,topIdList)){
						// 列表未变化，无需重新加载
					}else{
						
						topIdList.clear();
						for(int i=0;i<topProducts.size();i++){
							topIdList.add(((ProdSelectItem)topProducts.get(i)).getValue());
						}
						
						if(topItems!=null&&topItems.size()>0){
							topItems.clear();
						}
						// The response is added in reverse, so fetched A, B, C appear as C, B, A.
						// A null response leaves topItems empty after the clear above.
						List fetchedProducts = (ArrayList) ApiResponseParser.getProductInfoByIdList(userId,version,topIds.toString(),context);
						if (fetchedProducts != null) {
							// 倒序加入
							for(int i=fetchedProducts.size()-1;i>=0;i--){
								topItems.add((ProductItem) fetchedProducts.get(i));
							}
						}
					} 
				 }else{ 
					 // A null or empty liked list clears the gallery items.
					 topItems.clear();
				 }
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// topItems is created with the field and only ever cleared, never set to null, so
				// the handler is notified after each run, including after a JSONException.
				if(topItems!=null){
					Message msg=topHandler.obtainMessage();
					topHandler.sendMessage(msg);
				}
			 }
		}
		
		class TopProductHandler extends Handler{
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				// Centres the gallery on size/2: 9 items select index 4, and 1 item selects index
				// 0. An empty list hides the whole liked section.
				if(topItems!=null&&topItems.size()>0){
					topPanel.setVisibility(View.VISIBLE);
					topContainer.setVisibility(View.VISIBLE);
					topGallery.setSelection(topItems.size()/2);
					tipScText.setVisibility(View.GONE);
					topGallery.setVisibility(View.VISIBLE);
				}else{
					topPanel.setVisibility(View.GONE);
					topContainer.setVisibility(View.GONE);
				}
				
				// Called in both branches, so the adapter always matches topItems after a load.
				topAdapter.setItems(topItems);
			}
			
		}
		
	class LookProductLoader extends Thread {
		public void run() {
			try {
				lookIds = new StringBuilder();
				// Follows the same sequence as TopProductLoader over browse records, with
				// getShopRecords supplying the details.
				fetchedItems = productService.getLookRecords("9","0");
				if (fetchedItems != null && fetchedItems.size() > 0) {
					for (int i = 0; i < fetchedItems.size(); i++) {
						lookIds.append(String.valueOf(((BrowseRecord) fetchedItems.get(i))
								.getProductId()) + ",");
					}

					List temp = new ArrayList();
					for (int i = 0; i < fetchedItems.size(); i++) {
						temp.add(((BrowseRecord) fetchedItems.get(i)).getValue());
					}

					if (lookItems != null && lookItems.size() > 0
							&& ListUtils.isSameList(temp, lookIdList)) {
						// 列表未变化，无需重新加载
					} else {

						lookIdList.clear();
						for (int i = 0; i < fetchedItems.size(); i++) {
							lookIdList.add(((BrowseRecord) fetchedItems.get(i)).getValue());
						}

						// Results go into a fresh list that replaces lookItems in one assignment.
						// A null or empty response leaves an empty list.
						List newLookItems = new ArrayList();

						List fetchedProducts = ApiResponseParser
								.getShopRecords(lookIds.toString(), context);
						if (fetchedProducts != null
								&& fetchedProducts.size() > 0) {
							// 倒序加入
							for (int i = fetchedProducts.size() - 1; i >= 0; i--) {
								newLookItems.add((ExtendedRecord) fetchedProducts.get(i));
							}
						}
						lookItems = newLookItems;
					}
				} else {
					// No browse history gives an empty list, which the handler shows as the tip
					// text.
					lookItems = new ArrayList();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// lookItems is never null at this point, so the handler runs after each pass,
			// including after a JSONException.
			if (lookItems != null) {
				Message msg = lookHandler.obtainMessage();
				lookHandler.sendMessage(msg);
			}
		}
	}
	
	class LookProductHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// With items, the gallery is centred on size/2 (6 items select index 3) and the tip is
			// hidden. Without items, the tip replaces the gallery.
			if (lookItems != null && lookItems.size() > 0) {
				lookGallery.setSelection(lookItems.size() / 2);
				tipLookText.setVisibility(View.GONE);
				lookGallery.setVisibility(View.VISIBLE); 
			} else {
				tipLookText.setVisibility(View.VISIBLE);
				lookGallery.setVisibility(View.GONE);
			}

			// Passes the current lookItems reference, which the loader may have swapped for a new
			// list.
			lookAdapter.setItems(lookItems);
		}

	}
}
