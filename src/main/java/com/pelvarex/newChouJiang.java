/*
 * Runs a lottery wheel screen where each draw costs points. onCreate reads version and user id
 * from the Intent, adds a LotteryView to the Lottery frame, shows the per-draw cost and the
 * current balance from preferences, and builds a full-screen PopupWindow from customerpopuscore.
 * onResume rebuilds the SoundPool and onDestroy releases it. A tap on the draw button goes to
 * startDraw, which compares the stored balance with the cost, then either shows a low-balance
 * dialog or starts the looping rotate sound and a FetchLotteryRunnable thread.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lottery.DensityUtil;
import com.lottery.LotteryView;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.customerControl.Dialog.TipDialog;
import com.solmeria.logic.AppPrefs;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Random;

/**
 * 抽奖界面
 * 
 * @file newChouJiang.java
 */
public class newChouJiang extends Activity implements View.OnClickListener {
	
	TextView curMoneyText; //积分
	private TextView preMoneyText; //每次抽奖消耗的积分
	TextView circleText; //抽奖滚盘的文本
	Button cancelButton,confirmButton; //POP自定义的取消和确认按钮
	
	ImageView closeButton; //POP自定义关闭图标的按钮

	Context context;
	private Button homeButton, backButton; // 导航条按钮
	private Button drawButton;

	int screenWidth, screenHeight; // 屏幕分辨率
	LotteryView lotteryView ; // 抽奖转盘

	SoundPool soundPool = null; // 声音池
	private int rotateSoundId = 0;
	/**
	 * playStreamId holds the stream of the looping rotate sound; lastStreamId, when non-zero, is
	 * stopped before a new draw starts.
	 */
	int winSoundId = 0, playStreamId = 0,
			lastStreamId = 0;
	
	//弹出框自定义POP参数
	View popupView;
	PopupWindow popupWindow;
	RelativeLayout topLayout;
	TextView tipsText;

	int initialStep = 1, stepCount = 5;

	public HashMap scores, prices; // scores为用户总积分,prices为抽奖消耗积分


	// 参数
	String pendingTip = "",version,userId = "0";

	com.solmeria.model.ScoreResult drawRecord; // 抽奖记录
	
	LinearLayout cjLayout;
	
	com.solmeria.model.ProductDetail scoreRecord;
    
	Handler handler = null;

	/**
	 * Both records are created here, so they are non-null before onCreate runs.
	 */
	public newChouJiang() {
		drawRecord = new com.solmeria.model.ScoreResult();
		
		scoreRecord = new com.solmeria.model.ProductDetail();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.newchoujiang);	

		context = this;
		
		// Screen size is read first because initLotteryView sizes the wheel and initPoPView sizes
		// the popup from it.
		screenWidth = ImageUrlUtils.getActivityWidth(context);
        screenHeight = ImageUrlUtils.getActivityHeight(context);
		
		handler = new Handler();
		
		// Must run before anything reads version or userId; it requires extras on the launching
		// Intent.
		readIntent();
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		initLotteryView();

		// initViews inflates popupView, which initPoPView receives at the end of onCreate; calling
		// that first would pass null.
		initViews();
		
        if (checkNetwork()) {
        	// The balance label is set only when online, while initViews has already filled the
        	// per-draw cost label regardless.
        	scores = AppPrefs.getTotalScore(context);  //积分
    		if( scores.get("allscore") != null 
    				&& "" != scores.get("allscore")){   			
    			curMoneyText.setText("当前:"+(String)scores.get("allscore")+" M币");
    		}    
        }

		
		initPoPView(popupView);

        ActivityStackControlUtil.addActivity(this);
	}
	
	//返回事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			finish();
		}
		return false;
	}

	// 读取用户参数
	private void readIntent() {
		Bundle bundle = this.getIntent().getExtras();
		version = bundle.getString("version");	
		userId = bundle.getString("userid");
	}
    
	public void initViews() {
        popupView = LayoutInflater.from(this).inflate(R.layout.customerpopuscore, null);
        
        topLayout = (RelativeLayout) findViewById(R.id.layout_choujiangtop);
        
		homeButton = (Button) findViewById(R.id.btn_home);
		homeButton.setOnClickListener(new CloseLotteryClickListener(this));
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new CloseLotteryFinishListener(this));
		curMoneyText = (TextView) findViewById(R.id.txt_curmoney);
		preMoneyText = (TextView) findViewById(R.id.txt_premoney);
		// scores briefly holds the per-draw cost map here; onCreate and startDraw later replace it
		// with the total-score map.
		scores = AppPrefs.getPreChoujiangScore(context);   
		if( scores.get("precjscore") != null 
				&& "" != scores.get("precjscore")){   			
			preMoneyText.setText("抽奖  "+(String)scores.get("precjscore")+" M币/次");
		}  
	}	
	
	// 网络状态判断
	public Boolean checkNetwork() {
		if (!isNetworkAvailable(this)) {
			ToastUtils.showToast(context,
			        "无法连接到网络,请检查网络设置");
			return false;
		} else {
			return true;
		}
	}

	public static boolean isNetworkAvailable(Activity ctx) {
		Context context = ctx.getApplicationContext();
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return false;
		}
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null || !networkInfo.isAvailable()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 统计和流程代码
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();		
		// Releasing before loading makes each resume build a fresh pool with both sounds reloaded,
		// because loadSound does nothing while a pool exists.
		releaseSound();
		loadSound();
		MobclickAgent.onResume(this);
	}

	// 程序退出执行
	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseSound();
		ActivityStackControlUtil.removeActivity(this);
	}

	// 关闭声音池，释放资源
	private void releaseSound() {
		// soundPool is null between this call and the next loadSound, and startDraw uses the pool
		// without a null check, so draws rely on onResume having run.
		if (soundPool != null) {
			soundPool.stop(rotateSoundId);
			soundPool.release();
			soundPool = null;
		}
	}

	// 加载声音
	private void loadSound() {
		if (soundPool == null) {
			// 10个音频流
			soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
			// The returned sample ids are what startDraw passes to play.
			rotateSoundId = soundPool.load(this, R.raw.roate, 1);
			winSoundId = soundPool.load(this, R.raw.win, 1);
		}
	}

	// 控件响应点击事件，转向界面
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_choujiang:
			startDraw();
			break;
		}
	}

	// 抽奖执行
	public void startDraw() {

		// Both values are reread from preferences on every tap and parsed as floats. A draw needs
		// both keys present and balance not below cost: balance 25 with cost 10 draws, balance 5
		// with cost 10 shows the dialog. Missing keys do nothing, and non-numeric text makes
		// parseFloat throw.
		scores = AppPrefs.getTotalScore(context);
		prices = AppPrefs.getPreChoujiangScore(context);
		if (scores.get("allscore") != null
				&& "" != scores.get("allscore")) {
			if (prices.get("precjscore") != null
					&& "" != prices.get("precjscore")) {
				if (Float.parseFloat((String) scores.get("allscore")) < Float
						.parseFloat((String) prices.get("precjscore"))) {
									
							//无充足M币
							TipDialog cjRandomTipDialog = new TipDialog(context,
									R.style.mystyle1, R.layout.customcjdialog,"积分不足无法参与抽奖");
							cjLayout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.customcjdialog,null)
									   .findViewById(R.id.layout_cj);
							cjLayout.startAnimation(AnimationUtils.loadAnimation(context , R.anim.grow_from_bottom));
					        cjRandomTipDialog.show();
					
				}else{
					ToastUtils.showToast(context, "亲,会‘自动停止’并提示中奖结果哦~");
					// The wheel is marked running before the sound and the worker start.
					lotteryView.setStopped(false);
					if (lastStreamId != 0) {
						soundPool.stop(lastStreamId);
					}

					// 转盘显示
					playStreamId = soundPool.play(rotateSoundId, 1, 1, 0, -1, 1);
					// 执行抽奖
					handler = new Handler();
					new Thread(new FetchLotteryRunnable(this)).start();
				}
			}
		}
	}

	public String randomTip() {
		// nextInt(600) yields 0..599, split into six bands of 100, each tip having a 1/6 chance.
		// For example, 250 is below 300 and picks the third tip, and 550 reaches the final else.
		// The local pendingTip shadows the field, which stays unchanged.
		int index = new Random().nextInt(600);
		String pendingTip = "";
		if (index<100) {
			pendingTip = "隔壁阿三都中奖了，你还没中，难道是RP问题？";
		} else if (index<200) {
			pendingTip = "呜~，你的运气也太差了吧，换个手试试？";
		} else if (index<300f) {
			pendingTip = "这次没中没关系，10个M币而已，下次选个良辰吉日再来试！";
		} else if (index<400f) {
			pendingTip = "昨晚夜观天象，今日必有财运，难道大奖就在后面？抽抽抽，我要抽到大奖出现！";
		} else if (index<500) {
			pendingTip = "哎呦，又10个M币没了~";
		} else {
			pendingTip = "啊啊啊啊啊啊啊啊，这么高的中奖率都没抽到奖！！运气太差了有木有？";
		} 
		return pendingTip;
	}

	// 初始化抽奖
	public void initLotteryView() {

		circleText = (TextView)findViewById(R.id.lottery_circle_tv);
		drawButton = (Button) findViewById(R.id.btn_choujiang);
		drawButton.setOnClickListener(this);

		FrameLayout layout = (FrameLayout) findViewById(R.id.Lottery);
			
		// The wheel gets the screen width and a 300dp height, centered in the frame with a 10dp
		// right margin.
		lotteryView = new LotteryView (this, screenWidth,
				new LotteryAnimationCallback(this));

		FrameLayout.LayoutParams lotteryParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 300));

		lotteryParams.gravity = Gravity.CENTER;

		lotteryParams.rightMargin = DensityUtil.dip2px(this, 10);

		layout.addView(lotteryView, lotteryParams);

	}
	
	//显示自定义POP对话框
	public void showPopup() {  
	        // 设置PopupWindow弹出窗体的动画效果  
		popupWindow.setAnimationStyle(R.style.PopupAnimation);  
		// Focus and outside touch are set before showAtLocation so they apply when the popup
		// appears; touches then go through LotteryDismissTouchListener.
		popupWindow.setFocusable( true );  
		popupWindow.setOutsideTouchable( true );  
		popupWindow.showAtLocation(topLayout, Gravity.CENTER, 0, 0);  
		popupWindow.update();  
	    popupWindow.setTouchable( true );  
	    popupWindow.setFocusable( true );  
	    popupWindow.setTouchInterceptor(new LotteryDismissTouchListener(this));
	}  
		
	//初始化POP对话框
	public void initPoPView(View view){
		// The popup spans the full screen size and takes focus; confirm, cancel and close each get
		// their own listener bound to this activity.
		popupWindow = new PopupWindow(view,screenWidth,screenHeight,true);			
		tipsText =(TextView)view.findViewById(R.id.txt_tips);
		confirmButton = (Button)view.findViewById(R.id.confirm_btn);
		confirmButton.setOnClickListener(new LotteryDismissDrawListener(this));
		cancelButton = (Button)view.findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(new LotteryDismissClickListener(this));
		closeButton = (ImageView)view.findViewById(R.id.btn_close);
		closeButton.setOnClickListener(new LotteryDismissClickListenerAlt(this));

	}
}
