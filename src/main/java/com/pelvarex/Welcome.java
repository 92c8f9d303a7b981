/*
 * Shows a first-run guide: a ViewPager of four full-screen images over a row of dots, with a
 * marker image that slideTo animates between dot positions. onCreate sets update checks to pop up
 * automatically on Wi-Fi only and builds the guide. It copies the version, userid, sid and lastime
 * extras from the launching intent and marks state saved through AppPrefs. On first use it
 * broadcasts a request for a home-screen shortcut. gotoMain passes the same values on to
 * newMainTab and finishes this screen.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.logic.AppPrefs;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

public class Welcome extends Activity {

	private ViewPager pager;
	private LinearLayout dotContainer;
	SharedPreferences prefs = null;
	private List pages;
	ImageView openButton;
	ImageView curDot;
	/**
	 * slideTo multiplies page indices by this width; while it is 0 the marker does not move.
	 */
	int pageWidth;
	/**
	 * Page the marker sits on; slideTo animates from it but does not update it.
	 */
	int currentIndex = 0;
	/**
	 * One guide page and one dot are built per entry, so adding an image here adds both.
	 */
	int[] guideImages = new int[] { R.drawable.guide_index,
			R.drawable.guide_detail, R.drawable.guide_detail1,
			R.drawable.guide_detail2 };

	Handler handler = new WelcomeVisibilityHandler(this);
	String version,userId,sid,lastTime;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UmengUpdateAgent.setUpdateAutoPopup(true);
		UmengUpdateAgent.setUpdateOnlyWifi(true);
		UmengUpdateAgent.setUpdateListener(null);
		pages = new ArrayList();
		// Must come before setContentView, or the window rejects the feature request with an
		// exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome);
		setupGuide();
		
		// Needs the launching intent to carry extras, since readIntent reads getExtras without a
		// null check.
		readIntent();
		
        AppPrefs.markStateSaved(Welcome.this);
        
        final SharedPreferences settings = getSharedPreferences("isfrist_file",
                Activity.MODE_PRIVATE); /* 只有当前应用才能修改它，通过权限控制 */
        // A missing key counts as first use; the flag is then written false on every launch, so
        // the shortcut is requested only on the first launch after app data is empty.
        boolean isfirstuse = settings.getBoolean("isfrist", true);
        if (isfirstuse) {
            this.createShortcut();
        }
        final SharedPreferences.Editor edit = settings.edit();
        edit.putBoolean("isfrist", false);
        edit.commit();
        

	}
	private void readIntent() {
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		this.version = b.getString("version");
		this.userId = b.getString("userid");
		this.sid = b.getString("sid");		
		this.lastTime = b.getString("lastime");
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void createShortcut() {
		
		Intent intent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// 是否可以有多个快捷方式的副本，参数如果是true就可以生成多个快捷方式，如果是false就不会重复添加
		intent.putExtra("duplicate", false);
		// 快捷方式的名称
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
		// 快捷方式的图标
		Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(
				getApplicationContext(),R.drawable.ic_launcher);
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		// 下面是设置快捷方式运行的程序
		Intent intentShortcut = new Intent(getApplicationContext(),Logo.class);

		intentShortcut.setAction(Intent.ACTION_MAIN);

		// ACTION_MAIN with the launcher category makes the shortcut start Logo the way a launcher
		// icon does.
		intentShortcut.addCategory(Intent.CATEGORY_LAUNCHER);

		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intentShortcut);

		// 发送广播
		sendBroadcast(intent);
	}

	protected void onDestroy() {
		super.onDestroy();
		pager.removeAllViews();	
		ActivityStackControlUtil.removeActivity(this);
	}

	private ImageView createGuideView(int resource) {
		ImageView imageView = new ImageView(this);
		imageView.setImageResource(resource);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		// FIT_XY stretches each image to fill the pager, ignoring its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}
	private void setupGuide() {
		View v = null;
		findViews();
		addDots();
		// 将导航页面放入List集合中
		pages.clear();
		for (int i = 0; i < guideImages.length; i++) {
			v = createGuideView(guideImages[i]);
			pages.add(v);
		}
		System.out.println("guild_size=" + pages.size());
		// 获取导航滑动点的宽度
		curDot.getViewTreeObserver().addOnPreDrawListener(
				new WelcomeWidthPreDrawListener(this));

		// 给ViewPager添加适配器
		GuidePagerAdapter adapter = new GuidePagerAdapter(pages);
		pager.setAdapter(adapter);
		pager.clearAnimation();
		// 给ViewPager添加页面监听器
		pager.setOnPageChangeListener(new WelcomePageChangeListener(this));

	}

	private void findViews() {
		dotContainer = (LinearLayout) findViewById(R.id.dot_contain);
		pager = (ViewPager) findViewById(R.id.contentPager);
		curDot = (ImageView) findViewById(R.id.cur_dot);
		openButton = (ImageView) findViewById(R.id.open);

		openButton.setOnClickListener(new WelcomeClickListener(this));
	}

	/**
	 * Forwards userId, version and sid from readIntent but lastime from the argument, then
	 * finishes so Back does not return to the guide.
	 */
	void gotoMain(String lastTime) {
		Intent intent = new Intent(Welcome.this, newMainTab.class);
		Bundle bundle = new Bundle();
		bundle.putString("userid", this.userId);
		bundle.putString("version", this.version);
		bundle.putString("sid", this.sid);
		bundle.putString("lastime", lastTime);
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.translucent_enter,
				R.anim.translucent_exit);
		finish();
	}

	private boolean addDots() {
		boolean hasDots = false;
		if (this.guideImages.length > 0) {
			hasDots = true;
			// 添加导航的小圆点
			for (int i = 0; i < guideImages.length; i++) {
				ImageView iv = new ImageView(this);
				iv.setImageResource(R.drawable.dot1_w);
				// Weight 1 on every dot spreads the extra row width evenly among them.
				iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1));
				dotContainer.addView(iv);
			}
		}
		return hasDots;
	}

	/**
	 * 
	 * 方法:滑动到指定位置<br>
	 * 
	 * @param position
	 */
	final void slideTo(int position) {
		TranslateAnimation anim = null;
		AnimationSet as = null;
		as = new AnimationSet(true);
		// Moves along x only, from pageWidth times currentIndex to pageWidth times position; with
		// pageWidth 30, going from page 1 to page 2 slides from 30 to 60 pixels.
		anim = new TranslateAnimation(pageWidth * currentIndex, pageWidth
				* position, 0, 0);
		as.addAnimation(anim);
		as.setDuration(300);
		// Keeps the marker at the end offset after the 300 ms animation, since the animation does
		// not move the view itself.
		as.setFillAfter(true);
		curDot.startAnimation(as);
	}

	/**
	 * <ul>
	 * <li>类名称：GuidePagerAdapter</li>
	 * <li>类说明：导航页面适配器</li>
	 * </ul>
	 */
	class GuidePagerAdapter extends PagerAdapter {
		private List pages;

		/**
		 * Keeps the list it is given, not a copy, so it shares the activity's pages.
		 */
		public GuidePagerAdapter(List pages) {
			this.pages = pages;
		}

		/**
		 * 销毁Item
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView((View) pages.get(arg1));
		}

		@Override
		public void finishUpdate(View arg0) {

		}

		@Override
		public int getCount() {

			// A null list reports zero pages.
			return pages != null ? pages.size() : 0;
		}

		/**
		 * 初始化Item
		 */
		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView((View) pages.get(arg1), 0);
			// The view itself is returned as the page key, which is why isViewFromObject compares
			// by identity; instantiateItem inserts at child index 0.
			return pages.get(arg1);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {

			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}
	}

}
