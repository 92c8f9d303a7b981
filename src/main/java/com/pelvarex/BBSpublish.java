/*
 * Activity for composing a forum post: a title, a body with emoticons inserted as image spans, up
 * to six cropped photos, and an optional attached product. onCreate reads the user id and may show
 * a binding dialog, initViews binds the views, and onStart builds five emoticon pages of 24 items
 * in a ViewPager and attaches most listeners. A photo passes from the grid's add tile through a
 * popup, the camera or gallery, and a crop request, then onActivityResult decodes it into
 * selectedBitmaps and rebuilds the grid. imagePaths and selectedBitmaps are kept in step: a path
 * is added before each crop and dropped again if the crop returns nothing. PublishTask uploads
 * each bitmap in order and then submits the text with the joined upload results; onDestroy
 * recycles every bitmap and empties the temporary directories.
 */
package com.pelvarex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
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

import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.customerControl.Dialog.ConfirmBackDialog;
import com.solmeria.customerControl.Dialog.ConfirmCancelDialog;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.img.BitmapEncoder;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.logic.AppPrefs;
import com.cyretro.Emoticon;
import com.cyretro.EmoticonAdapter;
import com.cyretro.EmoticonCache;
import com.photos.ImageUtil;
import com.photos.PhotoActivity;
import com.photos.PhotoStorage;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Serves as the click listener for the three product buttons and the item-click listener for the
 * photo grid, so both callbacks below dispatch on view id or grid position.
 */
@SuppressWarnings("deprecation")
public class BBSpublish extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener
{
    ImageButton cameraButton;
	ImageButton photoButton;
	/**
	 * Bitmaps shown in the photo grid and uploaded in this order; index i here is grid position i.
	 */
	public List selectedBitmaps = new ArrayList();
	/**
	 * Crop output paths; one is appended per crop request, so the last entry is the image the crop
	 * result refers to.
	 */
	public List imagePaths = new ArrayList();
	
	LinearLayout selectImgLayout;
	HorizontalScrollView photoScroll; //存放选择图片
	private GridView photoGrid; //存放选择图片的Grid
	private PhotoGridAdapter photoAdapter;//存放选择图片的GridAdapter
	ImageView backButton; //返回键
	ImageButton emoticonButton;//表情按钮
	Button publishButton;//发布按钮
	TextView wordCountView; //字数
	EditText contentInput;//发布输入框
	EditText titleInput;//标题
	/**
	 * Camera output file, set by takePhoto and read back when request 0 returns, because a camera
	 * given EXTRA_OUTPUT writes the file instead of returning data.
	 */
	private String photoPath="";
	private Uri photoUri;
	/**
	 * Synthetic delete key that the emoticon page's delete slot sends to the content field.
	 */
	final KeyEvent deleteKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
	/**
	 * Pixel size of R.dimen.dp, used to scale the photo grid's column width.
	 */
	private float density;
	
	ViewPager emoticonPager;
	FrameLayout emoticonPanel;
	
	private List emoticonList;
	private EmoticonCache emoticonSet;
	/**
	 * Shows all page dots as one bitmap produced by createDotsBitmap, redrawn on each page change.
	 */
	private ImageView pageDots;
	private EmoticonAdapter emoticonAdapter0;
	private EmoticonAdapter emoticonAdapter1;
	private EmoticonAdapter emoticonAdapter2;
	private EmoticonAdapter emoticonAdapter3;
	private EmoticonAdapter emoticonAdapter4;
	
	
	List emoticonPage0;
	List emoticonPage1;
	List emoticonPage2;
	List emoticonPage3;
	List emoticonPage4;

	ArrayList<View> pageViews;
	
	String version;
	
	/**
	 * Receives message 1 half a second after each publish attempt ends.
	 */
	private Handler handler = new DismissHandler(this);
	Context activityContext;
	
	ProgressDialog progressDialog;
	PublishTask publishTask;
	
	public HashMap userInfo;
	/**
	 * Written on the background thread and read in onPostExecute; only "ok" counts as success, and
	 * it stays "" if the submit call throws.
	 */
	String publishResult = "";
	
	//商品
	LinearLayout productSelectLayout;
	Button collectButton;
	Button lookButton;
	
	RelativeLayout productLayout;
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageOptions;
	com.nostra13.universalimageloader.core.DisplayImageOptions mainState;
	ImageView productImage;
	TextView productDescView;
	TextView productPriceView;
	Button deleteButton;
	
	//第一次加入发帖
	Button bindButton;
	/**
	 * "0" means no product is attached; set from the product screen's result and reset by the
	 * delete button.
	 */
	String productId = "0";
	/**
	 * Stays "0" until preferences return a user id.
	 */
	String userId = "0";
	ConfirmCancelDialog bindDialog = null;
	//绑定后是否可进入
	String bandUser = "0";
	String bandFlag = "0";
	
	/**
	 * The order matters: loadUserArgs must run before checkBinding, because the binding dialog is
	 * given userId and version.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bbspublish);
		activityContext = this;
		loadUserArgs();
		// Image display options and the loading listener are taken from static fields on
		// newMainTab and reused for the product picture.
		mainState = newMainTab.instance.displayOptions;
		imageOptions = newMainTab.imageListener;
		checkBinding();
		initViews();
		ActivityStackControlUtil.addActivity(this);
	}


	/**
	 * Requires the launching intent to carry extras; a launch without them makes getExtras() null
	 * and this line throws.
	 */
	private void loadUserArgs() {
		version = this.getIntent().getExtras().getString("version");
		userInfo = AppPrefs.getUserId(activityContext);
		if(userInfo.get("userid") !=null&&""!=userInfo.get("userid"))
		{
			String ouserId = (String)userInfo.get("userid");
			userId = ouserId;
		}
	}

	/**
	 * Binds the views and the product and back listeners. The emoticon, photo, camera and publish
	 * listeners are attached later, in onStart.
	 */
	public void initViews() {
		density = getResources().getDimension(R.dimen.dp);
		emoticonPanel = (FrameLayout) findViewById(R.id.fv);
		pageDots = (ImageView) findViewById(R.id.po);
		emoticonPager = (ViewPager) findViewById(R.id.viewpager);
		contentInput = (EditText) findViewById(R.id.editwrite_content);
		titleInput = (EditText) findViewById(R.id.editwrite_title);
		wordCountView = (TextView) findViewById(R.id.txtpublish_count);
		contentInput.addTextChangedListener(new TextLimitWatcher(this));
		
		//商品初始化
		productSelectLayout = (LinearLayout) findViewById(R.id.lay_select);
		collectButton = (Button)findViewById(R.id.btn_cang);
		collectButton.setOnClickListener(this);
		lookButton = (Button)findViewById(R.id.btn_look);
		lookButton.setOnClickListener(this);
		
		productLayout = (RelativeLayout) findViewById(R.id.lay_prod);
		productImage = (ImageView)findViewById(R.id.prod_img);
		productDescView = (TextView)findViewById(R.id.prod_des);
		productPriceView = (TextView)findViewById(R.id.prod_price);
		deleteButton = (Button)findViewById(R.id.btn_del);
		deleteButton.setOnClickListener(this);
		
		emoticonButton = (ImageButton) findViewById(R.id.imgpublish_emoticon);
		photoButton = (ImageButton) findViewById(R.id.imgpublish_photo);
		cameraButton = (ImageButton)findViewById(R.id.imgpublish_camorea);
		publishButton = (Button) findViewById(R.id.btnpublish_publish);
		backButton = (ImageView) findViewById(R.id.btnpublish_back);
		backButton.setOnClickListener(new CancelClickListener(this));
		selectImgLayout = (LinearLayout) findViewById(R.id.activity_selectimg_scrollView);
		selectImgLayout.setOnClickListener(new EditFocusClickListener(this));
		photoScroll = (HorizontalScrollView) findViewById(R.id.selectimg_horizontalScrollView);
		photoGrid = (GridView) findViewById(R.id.noScrollgridview);
		// A transparent selector removes the default highlight from grid items.
		photoGrid.setSelector(new ColorDrawable(0));
		// Builds the grid with only the add tile, since no photos are selected yet.
		refreshPhotoGrid();

	}

	/**
	 * Replaces userInfo with the binding map. The bind dialog appears only when a stored value
	 * exists and is not "1"; its confirm button is then rewired to open the binding flow.
	 */
	private void checkBinding() {
		userInfo = AppPrefs.getBanduser(activityContext);
		if(userInfo.get("banduser") !=null && ""!=userInfo.get("banduser"))
		{
			String band = (String)userInfo.get("banduser");
			bandUser = band;
			if(!bandUser.equals("1"))
			{
				if(!bandFlag.equals("1"))
				{
					bindDialog = new ConfirmCancelDialog(activityContext,R.style.mystyle,R.layout.custombinddialogdetials,userId,version);
					bindDialog.show();
					bindButton = bindDialog.confirmButton;
					bindButton.setOnClickListener(new BindNavigateClickListener(this));
				}
			}
		}
	}
	

	/**
	 * Rebuilds every emoticon page and adapter, and attaches the input listeners, each time the
	 * activity becomes visible.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		emoticonSet = EmoticonCache.getInstance(96,
				R.drawable.sc_exclamation_mark, "f_static_");
		emoticonPage0 = new ArrayList();
		emoticonPage1 = new ArrayList();
		emoticonPage2 = new ArrayList();
		emoticonPage3 = new ArrayList();
		emoticonPage4 = new ArrayList();
		emoticonList = emoticonSet.getItems();
		// 每页24个表情
		for (int i = 0; i < emoticonList.size(); i++) {
			switch (i / 24) {
			case 0:
				emoticonPage0.add(emoticonList.get(i));
				break;
			case 1:
				emoticonPage1.add(emoticonList.get(i));
				break;
			case 2:
				emoticonPage2.add(emoticonList.get(i));
				break;
			case 3:
				emoticonPage3.add(emoticonList.get(i));
				break;
			case 4:
				emoticonPage4.add(emoticonList.get(i));
				break;
			default:
				break;
			}
		}
		emoticonAdapter0 = new EmoticonAdapter(this, emoticonPage0);
		emoticonAdapter1 = new EmoticonAdapter(this, emoticonPage1);
		emoticonAdapter2 = new EmoticonAdapter(this, emoticonPage2);
		emoticonAdapter3 = new EmoticonAdapter(this, emoticonPage3);
		emoticonAdapter4 = new EmoticonAdapter(this, emoticonPage4);

		// Draws five dots 25 px apart with the first one selected, giving a 125 px wide strip.
		Bitmap bitmap = createDotsBitmap(5, 0, this,
				R.drawable.dot_unselected, R.drawable.dot_selected, 25);
		pageDots.setImageBitmap(bitmap);
		LayoutInflater lif0 = LayoutInflater.from(this);
		pageViews = new ArrayList<View>();
		GridView view0 = (GridView) lif0.inflate(R.layout.bbs_emoticons, null);
		view0.setAdapter(emoticonAdapter0);
		GridView view1 = (GridView) lif0.inflate(R.layout.bbs_emoticons, null);
		view1.setAdapter(emoticonAdapter1);
		GridView view2 = (GridView) lif0.inflate(R.layout.bbs_emoticons, null);
		view2.setAdapter(emoticonAdapter2);
		GridView view3 = (GridView) lif0.inflate(R.layout.bbs_emoticons, null);
		view3.setAdapter(emoticonAdapter3);
		GridView view4 = (GridView) lif0.inflate(R.layout.bbs_emoticons, null);
		view4.setAdapter(emoticonAdapter4);

		view0.setOnItemClickListener(new EmoticonPage0ItemClickListener(this));
		view1.setOnItemClickListener(new EmoticonPage1ItemClickListener(this));
		view2.setOnItemClickListener(new EmoticonPage2ItemClickListener(this));
		view3.setOnItemClickListener(new EmoticonPage3ItemClickListener(this));
		view4.setOnItemClickListener(new EmoticonPage4ItemClickListener(this));

		// The content field and the title field get separate touch and focus handlers; the photo
		// and camera buttons also get touch handlers that run before their clicks.
		contentInput.setOnTouchListener(new EditorTouchListener(this));
		contentInput.setOnFocusChangeListener(new EditorFocusListener(this));
		titleInput.setOnTouchListener(new DisableEditorTouchListener(this));
		titleInput.setOnFocusChangeListener(new FocusHideListener(this));
		photoButton.setOnTouchListener(new KeyboardHideOnTouchListener(this));
		photoButton.setOnClickListener(new PhotoClickListener(this));
		cameraButton.setOnClickListener(new PublishClickListener(this));
		cameraButton.setOnTouchListener(new KeyboardDismissTouchListener(this));
		emoticonButton.setOnClickListener(new EmotionToggleListener(this));
		
		publishButton.setOnClickListener(new BindCheckClickListener(this));
		// Page order in pageViews matches page index, which onPageSelected uses as the selected
		// dot index.
		pageViews.add(view0);
		pageViews.add(view1);
		pageViews.add(view2);
		pageViews.add(view3);
		pageViews.add(view4);
		ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(this);

		emoticonPager.setAdapter(imagePagerAdapter);
		emoticonPager.setOnPageChangeListener(new PageChangeListener());
	}
	
	/**
	 * Position 23, the 24th cell of a page, is always the delete key and sends KEYCODE_DEL to the
	 * content field. Cells whose text is "transparent" do nothing. Any other cell appends its text
	 * with an ImageSpan covering the whole string, so the field shows the drawable while the raw
	 * code stays in the text. The check on 23 comes first, so that cell never reads the list.
	 */
	void setEmoji(int position, List emoticons) {
		// 第24项为删除键
		if (position != 23
				&& !"transparent".equals(((Emoticon) emoticons.get(position))
						.getText())) {
			Drawable drawable = getResources().getDrawable(
					((Emoticon) emoticons.get(position)).getDrawableId());
			// ImageSpan draws using the drawable's bounds, so they are set to its intrinsic size;
			// unset bounds would draw nothing.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			ImageSpan imageSpan = new ImageSpan(drawable,
					ImageSpan.ALIGN_BOTTOM);
			SpannableString spanString = new SpannableString(
					((Emoticon) emoticons.get(position)).getText());
			spanString
					.setSpan(
							imageSpan,
							0,
							((Emoticon) emoticons.get(position)).getText().length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			contentInput.append(spanString);
		} else if (position == 23) {
			contentInput.onKeyDown(KeyEvent.KEYCODE_DEL, deleteKeyEvent);
		}
	}

	/**
	 * Only onPageSelected has an effect: it redraws the dot strip with the new page selected. The
	 * other two callbacks only log.
	 */
	class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			Log.d("onPageScrollStateChanged",
					"onPageScrollStateChanged() invoked!" + arg0);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			Log.d("onPageScrolled", "onPageScrolled() invoked!" + arg0 + "arg1"
					+ arg1 + "arg2" + arg2);
		}

		@Override
		public void onPageSelected(int arg0) {
			Log.d("onPageSelected", "onPageSelected() invoked!" + arg0);
			Bitmap bitmap = createDotsBitmap(5, arg0, BBSpublish.this,
					R.drawable.dot_unselected, R.drawable.dot_selected, 25);
			pageDots.setImageBitmap(bitmap);
		}
	}

	/**
	 * 创建带选中项的dots
	 * 
	 * @param totalNum
	 * @param selectedIndex
	 *            选中项下标
	 * @param context
	 * @param normalId
	 *            未选中dot id
	 * @param selectedId
	 *            选中dot id
	 * @param width
	 *            各个dot之间的间隔
	 * @return 带选中项的bitmap
	 */
	public Bitmap createDotsBitmap(int totalNum, int selectedIndex,
			Context context, int normalId, int selectedId, int width) {
		Bitmap normalBp = ((BitmapDrawable) context.getResources().getDrawable(
				normalId)).getBitmap();
		Bitmap selectedBp = ((BitmapDrawable) context.getResources()
				.getDrawable(selectedId)).getBitmap();
		int h = selectedBp.getHeight();

		Bitmap bp = Bitmap.createBitmap(totalNum * width, h,
				Config.ARGB_8888);
		Canvas c = new Canvas(bp);

		for (int i = 0, left = 0; i < totalNum; i++, left += width) {
			if (i == selectedIndex) {
				c.drawBitmap(selectedBp, left, 0, null);
			} else {
				c.drawBitmap(normalBp, left, 0, null);
			}
		}
		return bp;
	}

	//*********************************** 图片Grid start**********************/
	public void refreshPhotoGrid() {
		photoAdapter= new PhotoGridAdapter(this);
		photoAdapter.setSelectedPosition(0);
		// Adds one column for the add tile while fewer than six photos are chosen. For example,
		// two photos give three columns, and the grid is 3 * (int)(9.4 * density) px wide.
		int length = selectedBitmaps.size()<6?1+selectedBitmaps.size():selectedBitmaps.size();
		ViewGroup.LayoutParams params = photoGrid.getLayoutParams();
		params.width = length*(int)(9.4F*density);// 控件的宽
		photoGrid.setLayoutParams(params); // 应用布局参数
		photoGrid.setColumnWidth((int) (9.4F * density)); //动态设置columnWidth
		photoGrid.setStretchMode(GridView.NO_STRETCH);
		photoGrid.setNumColumns(length); // 动态设置列数
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(this);
		ViewTreeObserver vto = photoScroll.getViewTreeObserver();
		// Passes the computed grid width to a pre-draw listener on the scroll view; each call
		// registers a further listener.
		vto.addOnPreDrawListener(new ScrollOnPreDrawListener(this,params.width));
	}
	
	/**
	 * Positions below selectedBitmaps.size() show a photo with its delete button, and position
	 * size() shows the add tile. With six photos the count stays at six, so no add tile is shown.
	 */
	public class PhotoGridAdapter extends BaseAdapter
	{

		public class ViewHolder {
			public ImageView image;
			public Button deleteBtn;
		}
		private LayoutInflater inflater;
		private int selectedPosition = -1;
		final BBSpublish outer = BBSpublish.this;
		
		public PhotoGridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return selectedBitmaps.size()<6?1+selectedBitmaps.size():selectedBitmaps.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates and caches the two child views only for fresh rows; recycled rows reuse the
			// holder from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.bbs_photo_item, null);
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				holder.deleteBtn = (Button) convertView.findViewById(R.id.item_grida_bt);
		
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if(position == selectedBitmaps.size())
			{
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.icon_addpic_unfocused));
				// The add tile has no delete button.
				holder.deleteBtn.setVisibility(View.GONE);
				if(position == 6)
					holder.image.setVisibility(View.GONE);
			}
			else
			{
				holder.image.setImageBitmap((Bitmap) selectedBitmaps.get(position));
				// The delete listener is created per bind with the current position, so it always
				// refers to the photo this row shows now.
				holder.deleteBtn.setOnClickListener(new PublishPhotoRemoveClickListener(this,position));
			}				
			
			return convertView;
		}
		
	}
	
	/**
	 * Opens a full-screen popup at the bottom of the given parent. The transparent background
	 * drawable lets outside touches dismiss it. Each button's listener receives the popup so it
	 * can close it.
	 */
	private void showPhotoPopup(Context context,View parent)
	{
		View root = LayoutInflater.from(context).inflate(R.layout.bbsphoto_popupwindows, null);
		root.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_ins));
		final PopupWindow pop = new PopupWindow(root,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setBackgroundDrawable(new ColorDrawable(0));
		pop.setTouchable(true);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		if(!pop.isShowing())
		{
			pop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		}
		pop.update();
		Button camera = (Button) root.findViewById(R.id.item_popupwindows_camera);
		Button photo = (Button) root.findViewById(R.id.item_popupwindows_Photo);
		Button cancel = (Button) root.findViewById(R.id.item_popupwindows_cancel);

		camera.setOnClickListener(new PublishPopupClickListener(this,pop));
		photo.setOnClickListener(new PopupPhotoClickListener(this,pop));
		cancel.setOnClickListener(new PopupDismissListener(this,pop));
	}
	
	/**
	 * Returns without starting the camera when external storage is not mounted. Otherwise it
	 * creates the /tempImages/ directory if needed, names the file after the current millisecond
	 * time, and launches the camera with request code 0.
	 */
	public void takePhoto()
	{
		try {
		
			Intent intent_photo = new Intent("android.media.action.IMAGE_CAPTURE");
			final String PATH_FORMAT = "/tempImages/";
			String state = Environment.getExternalStorageState();
			File fileDir = null;
			File vFile = null;
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				String directoryName = Environment.getExternalStorageDirectory()
						.getPath()
						+ PATH_FORMAT;

				// 文件夹不存在新建
				fileDir = new File(directoryName);
				if (!fileDir.exists()) {
					fileDir.mkdirs();
				}
				vFile = new File(directoryName + System.currentTimeMillis()
						+ ".JPEG");
			} else {
				return;
			}
			if (vFile != null) {
				photoPath = vFile.getPath();
				photoUri = Uri.fromFile(vFile);
				intent_photo.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);  
				startActivityForResult(intent_photo, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Request codes: 1 is gallery, 0 is camera, 2 is crop, 4 is the binding screen and 5 is
	 * product selection.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		switch (requestCode) {
		// 如果是直接从相册获取
		case 1:
			// Once six paths exist, new picks are ignored.
			if(imagePaths.size()<6)
			{
				if (resultCode == RESULT_OK && intent !=null)
				{
						Uri uri = intent.getData();
						if(uri != null)
							cropPhoto(uri);
				}
			}
			break;
		// 如果是调用相机拍照时
		case 0:
			if(imagePaths.size()<6)
			{
				if (resultCode == RESULT_OK)
					cropPhoto(photoUri);
			}
			break;
		case 2:
			if(resultCode ==RESULT_OK &&  intent !=null)
			{
				// Relies on cropPhoto having appended this path before the crop started. The
				// decoded bitmap also goes into the shared PhotoActivity.bitmaps list, and the
				// radius argument evaluates to 0.
				String path = (String) imagePaths.get(imagePaths.size()-1);
				Bitmap photo =ImageUtil.decodeFile(path);
				PhotoActivity.bitmaps.add(photo);
				Bitmap image = ImageUtil.getRoundedBitmap(photo.getWidth(),  photo.getHeight(), photo,(int)(0*density));
				selectedBitmaps.add(image);
				refreshPhotoGrid();
			}
			else if(imagePaths.size() > selectedBitmaps.size())
			{
				imagePaths.remove(imagePaths.size()-1);
			}
            break;
        //跳转绑定页面后回页面
		case 4:
			// Reached only for result code 1. The returned flag and a fresh user id are stored
			// only when the returned value is not "0" and the user was not already bound; a
			// missing "isband" extra would throw here.
			if(resultCode ==1 && intent !=null)
			{
				if(!intent.getStringExtra("isband").equals("0"))
				{
					if(bandUser.equals("0"))
					{
						bandFlag = intent.getStringExtra("isband");
						userInfo = AppPrefs.getUserId(activityContext);
						if(userInfo.get("userid") !=null&&""!=userInfo.get("userid"))
						{
							String ouserId = (String)userInfo.get("userid");
							userId = ouserId;
						}
					}
				}
					
			}
			break;
			//选择商品的结果
		case 5:
			// Result code 4 carries the chosen product: the selector is hidden, the product card
			// is shown, and the price gets a currency sign prefix.
			if(resultCode ==4 && intent !=null)
			{
				productSelectLayout.setVisibility(View.GONE);
				productLayout.setVisibility(View.VISIBLE);
				productId = intent.getStringExtra("id");
				productDescView.setText(intent.getStringExtra("desc"));
				productPriceView.setText("￥" + intent.getStringExtra("price"));
				String productPic = intent.getStringExtra("pic");
				// Picture URLs containing either marker are first passed through
				// ImageUrlUtils.getSmallAvatarUrl; any other URL is loaded as given.
				if(productPic.indexOf("taobao") !=-1 || productPic.indexOf("alicdn") !=-1)
				{
					String image = ImageUrlUtils.getSmallAvatarUrl(productPic,activityContext);
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(image,productImage,imageOptions);
				}
				else
				{
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(productPic,productImage,imageOptions);
				
				}
			}
        default:
			break;
		}
	}
	
	/**
	 * 裁剪图片
	 * 
	 * @param uri
	 *            Uri 所要剪裁的图片的原始Uri
	 */
	@SuppressLint("SimpleDateFormat")
	private void cropPhoto(Uri uri) {
		try {
			Intent intent = new Intent("com.android.camera.action.CROP");
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
	        String date = dateFormat.format(new Date());
	        if (!PhotoStorage.isDirExist("")) {  
		    	PhotoStorage.createDir("");  
		    }
	        String parentPath = PhotoStorage.tempDir;
	        imagePaths.add(parentPath  + date + ".JPEG");
	        Uri cropURI = Uri.parse("file:///sdcard/formats"+"/"+date+".JPEG");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("output", cropURI); //将剪切的图片保存到目标Uri中
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", false);
			intent.putExtra("return-data", false);
			startActivityForResult(intent, 2);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	//***********************************图片 end**********************/
	
	class PublishTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows an indeterminate dialog that the user can cancel.
			progressDialog = ProgressDialog.show(BBSpublish.this,
					null, "正在发布请稍后...", true, true);
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			updateProgress(values);
		}
		protected void updateProgress(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected Void doInBackground(Void... params) {
			return publishInBackground(params);
		}

		@Override
		protected void onPostExecute(Void result) {
			onPublished(result);
		}

		/**
		 * Uploads the bitmaps in order and joins each non-empty result with ';'. Two successes
		 * give "a;b;". The first null or empty result stops the loop. The post is submitted only
		 * if the last index was reached; otherwise publishResult becomes "fail". With no photos,
		 * the text is submitted with an empty image string.
		 */
		protected Void publishInBackground(Void... params) {
			
			StringBuilder builder = new StringBuilder();
			try {
				int i = 0;
				if(selectedBitmaps.size()>0)
				{
					// 最后一张上传成功的图片下标
					int lastUploaded = -1;
					for(i= 0;i<selectedBitmaps.size();i++)
					{
						String b =BitmapEncoder.encodeBitmap((Bitmap)selectedBitmaps.get(i));
						String result = ApiResponseParser.fetchDataString(userId, version, b, activityContext);
						if(result !=null && !result.equals(""))
						{
							builder.append(result+";");
							lastUploaded = i;
						}
						else
						{
							break;
						}
					}
				
					if(lastUploaded == selectedBitmaps.size()-1)
					{
						try {
							// Content is converted with codeToText before submission, and the
							// title is trimmed.
							String t = emoticonSet.codeToText(activityContext,contentInput.getText().toString().trim(),0);
							publishResult = ApiResponseParser.checkSubmitResult(userId,version,titleInput.getText().toString().trim(),t,builder.toString(),productId,activityContext);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
					else
					{
						//前面传过去，爆了，服务器端没存在图片
						publishResult="fail";
					}
				}
				else
				{
					try {
						String t = emoticonSet.codeToText(activityContext,contentInput.getText().toString().trim(),0);
						publishResult = ApiResponseParser.checkSubmitResult(userId,version,titleInput.getText().toString().trim(),t,"",productId,activityContext);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Success returns result code 3 with extra isok and closes the screen; any other result
		 * shows a busy toast. Message 1 is posted in both cases.
		 */
		protected void onPublished(Void result) {
			if(publishResult.equals("ok"))
			{
				Intent resultIntent=new Intent();
				resultIntent.putExtra("isok","ok");
				setResult(3,resultIntent);
				finish();
			}
			else
			{
				ToastUtils.showToast(BBSpublish.this, "网络繁忙,请稍后再试~");
			}
			handler.sendEmptyMessageDelayed(1, 500);
		}
	}


	@Override
	protected void onDestroy() {
		// Cancels any running upload before the bitmaps it reads are recycled below.
		if(publishTask != null)
		{
			if (publishTask!= null) {
				publishTask.cancel(true);
			}
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		
		if(bindDialog != null)
		{
			bindDialog.dismiss();
		}
		//清空缓存
		PhotoStorage.clearDir(PhotoStorage.tempDir);
		PhotoStorage.clearDir(PhotoStorage.cacheDir);
		for(int i = 0;i<selectedBitmaps.size();i++)
		{
			((Bitmap)selectedBitmaps.get(i)).recycle();
		}
		for(int i = 0;i<PhotoActivity.bitmaps.size();i++)
		{
			((Bitmap)PhotoActivity.bitmaps.get(i)).recycle();
		}
		PhotoActivity.bitmaps.clear();
        selectedBitmaps.clear();
        imagePaths.clear();
        
		super.onDestroy();
		ActivityStackControlUtil.removeActivity(this);
	}


	/**
	 * Hides the keyboard, then dispatches on position. The add tile (position equal to the photo
	 * count) opens the source popup only when storage is mounted; any other tile opens
	 * PhotoActivity with its index as "ID".
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		 InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		 imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		if(position == selectedBitmaps.size())
		{
			String transfer = Environment.getExternalStorageState();
			if ("mounted".equals(transfer)) {
				showPhotoPopup(this,photoGrid); 
			} else {
				Toast.makeText(getApplicationContext(), "sdcard已拔出，不能选择照片", 0).show();
			}
		}
		else
		{
			Intent intent = new Intent(this,PhotoActivity.class);
			intent.putExtra("ID",position);
			startActivity(intent);
		}
		
	}
	
	/**
	 * Back always returns true. If the title or body has any non-blank text, a confirmation dialog
	 * is shown; otherwise the activity finishes with a roll-down exit.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(contentInput.getText().toString().trim().length()>0 ||
					titleInput.getText().toString().trim().length()>0) {
			    ConfirmBackDialog cancelDialog = new ConfirmBackDialog(BBSpublish.this, R.style.mystyle,R.layout.custombbscancelialog); 
			    cancelDialog.show();
			    Button cancelButton = cancelDialog.confirmButton;
			    if(cancelButton !=null)
			    {
			    	cancelButton.setOnClickListener(new ExitDialogListener(this , cancelDialog));
			    }
			} else {		
				finish();
				overridePendingTransition(0,R.anim.roll_down);
			}
			
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Both product buttons open newProdselectList with request code 5 and differ only in flag "0"
	 * or "1". Delete resets productId to "0" and shows the selector again.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		//选择商品
		case R.id.btn_cang:
			Intent intent = new Intent(activityContext ,newProdselectList.class);
			Bundle  bundle =new Bundle();
			bundle.putString("version", version);
			bundle.putString("userid", userId);
			bundle.putString("flag", "0");
			intent.putExtras(bundle);
			startActivityForResult(intent,5);
			((Activity)activityContext).overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
			break;
		case R.id.btn_look:
			Intent i = new Intent(activityContext ,newProdselectList.class);
			Bundle  b =new Bundle();
			b.putString("version", version);
			b.putString("userid", userId);
			b.putString("flag", "1");
			i.putExtras(b);
			startActivityForResult(i,5);
			((Activity)activityContext).overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
			break;
		case R.id.btn_del:
			productId = "0";
			productDescView.setText("");
			productPriceView.setText("");
			productLayout.setVisibility(View.GONE);
			productSelectLayout.setVisibility(View.VISIBLE);
			break;
			default:
				break;
		}
	}
	

}
