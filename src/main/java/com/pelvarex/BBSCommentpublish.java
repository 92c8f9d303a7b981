/*
 * Composes and publishes a reply comment: text with inline emoticons chosen from a five-page
 * pager, up to six photos taken with the camera or picked from the gallery and then cropped, and
 * an optional linked product. Each photo goes from the camera or picker to cropImage and then to
 * onActivityResult. That step decodes the crop, stores a full-size copy in the static
 * PhotoActivity.bitmaps and a 400x400 thumbnail in bitmaps, and rebuilds the grid. PublishTask
 * uploads every thumbnail, joins the returned strings with ";" and sends them with the text, tcId
 * and prodId; on "ok" it sets result code 3 and finishes. bitmaps, imagePaths and
 * PhotoActivity.bitmaps are kept in step and are released together on success or in onDestroy.
 */
package com.pelvarex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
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
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.customerControl.Dialog.ConfirmBackDialog;
import com.solmeria.customerControl.Dialog.ConfirmCancelDialog;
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
 * Serves as the click listener for the three product buttons and the item listener for the photo
 * grid; other widgets get separate listener objects that receive this activity.
 */
public class BBSCommentpublish extends Activity implements OnClickListener,
		OnItemClickListener {
	LinearLayout scrollLayout;
	HorizontalScrollView photoScroll;
	public HashMap userMap;
	EditText titleEdit;
	EditText contentEdit;
	Button publishButton;
	Button bindButton;

	RelativeLayout prodLayout;
	ImageView backButton;
	ImageButton emoticonButton;
	ImageButton photoButton;
	ImageButton cameraButton;
	/**
	 * PublishTask sets this on its worker thread and onPostExecute reads it; only the exact value
	 * "ok" counts as success.
	 */
	String resultMsg = "";
	/**
	 * A synthetic DEL key press that appendEmoticon feeds to contentEdit, so the delete cell of an
	 * emoticon page edits the text the way the hardware delete key would.
	 */
	final KeyEvent deleteKey = new KeyEvent(KeyEvent.ACTION_DOWN,
			KeyEvent.KEYCODE_DEL);

	private float density;
	private GridView photoGrid;
	/**
	 * Thumbnails shown in the photo grid, at most six; the list size decides where the add cell
	 * sits and how many columns the grid has.
	 */
	public List bitmaps = new ArrayList();
	/**
	 * Target paths of crops; cropImage appends one before the crop starts, so while a crop is open
	 * this list is one longer than bitmaps.
	 */
	public List imagePaths = new ArrayList();
	private PhotoGridAdapter photoAdapter;
	LinearLayout selectLayout;
	Button collectButton;
	Button lookButton;
	PublishTask publishTask;
	ProgressDialog progressDialog;
	ImageView prodImage;
	TextView prodDesc;
	TextView prodPrice;
	Button deleteButton;
	/**
	 * "0" means no linked product; a REQUEST_PRO result sets it and the delete button resets it.
	 */
	String prodId = "0";
	Context context;
	String version;
	String userId = "0";
	/**
	 * Loading listener handed to ImageLoader.displayImage when the product picture is shown.
	 */
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener displayOptions;
	// 表情成员变量集合
	private EmoticonCache emoticonHelper;
	ArrayList pageViews;
	private List emoticons;
	private EmoticonAdapter emoticonAdapter1;
	private EmoticonAdapter emoticonAdapter2;
	private EmoticonAdapter emoticonAdapter3;
	private EmoticonAdapter emoticonAdapter4;
	private EmoticonAdapter emoticonAdapter5;
	List emoticonPage1;
	List emoticonPage2;
	List emoticonPage3;
	List emoticonPage4;
	List emoticonPage5;
	FrameLayout emoticonContainer;
	ViewPager viewPager;
	private ImageView dotsView;
	TextView countText;
	/**
	 * Topic id read from the intent extras and sent with the comment.
	 */
	String tcId = "0";
	ConfirmCancelDialog bindDialog = null;
	DisplayImageOptions imageLoader;
	/**
	 * bandUser comes from stored preferences and isBand from the bind screen's result; checkBind
	 * shows its dialog only when neither is "1".
	 */
	String bandUser = "0";
	String isBand = "0";
	/**
	 * 图片路径
	 */
	private String photoPath = "";
	/** 图片的URI */
	private Uri photoUri;
	/**
	 * Receives message 1 half a second after each publish attempt.
	 */
	private Handler handler = new CommentDismissHandler(this);
	/**
	 * 照相的请求码
	 */
	private static final int REQUEST_CAMERA = 0;
	/**
	 * 本地浏览图片的请求码
	 */
	private static final int REQUEST_PICK = 1;
	/**
	 * 裁减后,处理图片的请求码
	 */
	private static final int REQUEST_CROP = 2;
	/**
	 * 选择关联商品的请求码
	 */
	private static final int REQUEST_PRO = 5;
	/**
	 * 绑定的请求码
	 */
	private static final int REQUEST_BIND = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bbscommentpublish);
		// context must be set before loadExtras, which passes it to AppPrefs.
		this.context = this;
		loadExtras();
		// Copies display options from the shared newMainTab instance, so that instance must exist
		// before this screen opens.
		imageLoader = newMainTab.instance.displayOptions;

		displayOptions = newMainTab.imageListener;
		// checkBind runs after loadExtras because the dialog it may show needs userId and version;
		// it also replaces userMap with the bind-user map.
		checkBind();
		initViews();
		ActivityStackControlUtil.addActivity(this);
	}

	/**
	 * 初始化传递过来的参数
	 * 
	 * @Title: loadExtras
	 */
	private void loadExtras() {
		// The launching intent must carry extras; getExtras returns null otherwise and the next
		// line would throw.
		Bundle bundle = this.getIntent().getExtras();
		version = bundle.getString("version");
		userMap = AppPrefs.getUserId(context);
		// userId keeps its default "0" when no id is stored.
		if (userMap.get("userid") != null && "" != userMap.get("userid")) {
			userId = (String) userMap.get("userid");
		}
		tcId = bundle.getString("tcid");
	}

	/**
	 * 初始化各种控件
	 * 
	 * @Title: initViews
	 */
	public void initViews() {
		// density is the pixel size of R.dimen.dp and scales the photo cell width in
		// initPhotoGrid.
		density = getResources().getDimension(R.dimen.dp);
		emoticonContainer = (FrameLayout) findViewById(R.id.fv);
		dotsView = (ImageView) findViewById(R.id.po);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		contentEdit = (EditText) findViewById(R.id.editwrite_content);
		titleEdit = (EditText) findViewById(R.id.editwrite_title);
		countText = (TextView) findViewById(R.id.txtpublish_count);
		contentEdit.addTextChangedListener(new CommentLengthWatcher(this));
		selectLayout = (LinearLayout) findViewById(R.id.lay_select);
		collectButton = (Button) findViewById(R.id.btn_cang);
		collectButton.setOnClickListener(this);
		lookButton = (Button) findViewById(R.id.btn_look);
		lookButton.setOnClickListener(this);
		prodLayout = (RelativeLayout) findViewById(R.id.lay_prod);
		prodImage = (ImageView) findViewById(R.id.prod_img);
		prodDesc = (TextView) findViewById(R.id.prod_des);
		prodPrice = (TextView) findViewById(R.id.prod_price);
		deleteButton = (Button) findViewById(R.id.btn_del);
		deleteButton.setOnClickListener(this);
		emoticonButton = (ImageButton) findViewById(R.id.imgpublish_emoticon);
		photoButton = (ImageButton) findViewById(R.id.imgpublish_photo);
		cameraButton = (ImageButton) findViewById(R.id.imgpublish_camorea);
		publishButton = (Button) findViewById(R.id.btnpublish_publish);
		backButton = (ImageView) findViewById(R.id.btnpublish_back);
		backButton.setOnClickListener(new CommentExitListener(this));
		scrollLayout = (LinearLayout) findViewById(R.id.activity_selectimg_scrollView);
		scrollLayout.setOnClickListener(new CommentFocusListener(this));
		photoScroll = (HorizontalScrollView) findViewById(R.id.selectimg_horizontalScrollView);
		photoGrid = (GridView) findViewById(R.id.noScrollgridview);
		photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// bitmaps is still empty here, so the grid starts with only the add cell.
		initPhotoGrid();
	}

	/**
	 * 判断用户是否绑定
	 * 
	 * @Title: checkBind
	 */
	private void checkBind() {
		// When the stored map has no banduser, no dialog is shown and bandUser stays "0".
		userMap = AppPrefs.getBanduser(context);
		if (userMap.get("banduser") != null && "" != userMap.get("banduser")) {
			bandUser = (String) userMap.get("banduser");
			// 显示绑定对话框
			if (!bandUser.equals("1") && !isBand.equals("1")) {
				// The dialog asks the user to bind; its confirm button is rewired below to a
				// listener tied to this activity.
				bindDialog = new ConfirmCancelDialog(context,
						R.style.mystyle, R.layout.custombinddialogdetials,
						userId, version);
				bindDialog.show();
				bindButton = bindDialog.confirmButton;
				bindButton
						.setOnClickListener(new CommentPublishLoginClick(
								this));
			}
		}
	}

	@Override
	protected void onStart() {
		// onStart runs on every return to the screen, so the emoticon pages, adapters, listeners
		// and pager adapter are all rebuilt each time.
		super.onStart();
		// 获取所有表情
		emoticonHelper = EmoticonCache.getInstance(96, R.drawable.sc_exclamation_mark,
				"f_static_");
		emoticonPage1 = new ArrayList();
		emoticonPage2 = new ArrayList();
		emoticonPage3 = new ArrayList();
		emoticonPage4 = new ArrayList();
		emoticonPage5 = new ArrayList();
		// 获取所有表情
		emoticons = emoticonHelper.getItems();
		for (int i = 0; i < emoticons.size(); i++) {
			// Items go 24 to a page by integer division: index 30 gives 30/24 = 1, the second
			// page; indices from 120 up match no case and are dropped.
			switch (i / 24) {
			case 0:
				emoticonPage1.add(emoticons.get(i));
				break;
			case 1:
				emoticonPage2.add(emoticons.get(i));
				break;
			case 2:
				emoticonPage3.add(emoticons.get(i));
				break;
			case 3:
				emoticonPage4.add(emoticons.get(i));
				break;
			case 4:
				emoticonPage5.add(emoticons.get(i));
				break;
			}
		}
		emoticonAdapter1 = new EmoticonAdapter(this, emoticonPage1);
		emoticonAdapter2 = new EmoticonAdapter(this, emoticonPage2);
		emoticonAdapter3 = new EmoticonAdapter(this, emoticonPage3);
		emoticonAdapter4 = new EmoticonAdapter(this, emoticonPage4);
		emoticonAdapter5 = new EmoticonAdapter(this, emoticonPage5);
		// The dots start with page 0 highlighted: five dots 25 px apart.
		dotsView.setImageBitmap(createDotsBitmap(5, 0, this,
				R.drawable.dot_unselected, R.drawable.dot_selected, 25));

		LayoutInflater inflater = LayoutInflater.from(this);
		pageViews = new ArrayList();
		GridView emoticonView1 = (GridView) inflater.inflate(
				R.layout.bbs_emoticons, null);
		emoticonView1.setAdapter(emoticonAdapter1);
		GridView emoticonView2 = (GridView) inflater.inflate(
				R.layout.bbs_emoticons, null);
		emoticonView2.setAdapter(emoticonAdapter2);
		GridView emoticonView3 = (GridView) inflater.inflate(
				R.layout.bbs_emoticons, null);
		emoticonView3.setAdapter(emoticonAdapter3);
		GridView emoticonView4 = (GridView) inflater.inflate(
				R.layout.bbs_emoticons, null);
		emoticonView4.setAdapter(emoticonAdapter4);
		GridView emoticonView5 = (GridView) inflater.inflate(
				R.layout.bbs_emoticons, null);
		emoticonView5.setAdapter(emoticonAdapter5);

		emoticonView1
				.setOnItemClickListener(new CommentPublishSortFirstClick(this));
		emoticonView2
				.setOnItemClickListener(new CommentPublishSortSecondClick(this));
		emoticonView3
				.setOnItemClickListener(new CommentPublishSortThirdClick(this));
		emoticonView4
				.setOnItemClickListener(new CommentPublishSortFourthClick(this));
		emoticonView5
				.setOnItemClickListener(new BBSCommentItemClickListener(this));

		// These listeners are attached here rather than in initViews, so each onStart replaces
		// them.
		contentEdit.setOnTouchListener(new CommentInputTouchListener(this));
		contentEdit.setOnFocusChangeListener(new CommentFocusChangeListener(
				this));
		titleEdit.setOnTouchListener(new HideKeyboardTouchListener(this));
		titleEdit.setOnFocusChangeListener(new BBSCommentTitleFocusListener(this));
		photoButton.setOnTouchListener(new CommentPublishTouchListener(this));
		photoButton.setOnClickListener(new PhotoButtonClickListener(this));
		cameraButton.setOnClickListener(new CommentPublishClickListener(this));
		cameraButton.setOnTouchListener(new CommentPublishTouchListener(this));
		emoticonButton
				.setOnClickListener(new BBSCommentEmotionToggleListener(this));
		publishButton.setOnClickListener(new CommentSubmitClickListener(this));
		// 加载所有表情view
		pageViews.add(emoticonView1);
		pageViews.add(emoticonView2);
		pageViews.add(emoticonView3);
		pageViews.add(emoticonView4);
		pageViews.add(emoticonView5);
		CommentPagerAdapter mPagerAdapter = new CommentPagerAdapter(this);
		viewPager.setAdapter(mPagerAdapter);
		// 设置ViewPager的监听事件
		viewPager.setOnPageChangeListener(new PageChangeListener());

	}

	/**
	 * 将图标插入到输入框中
	 * 
	 * @param index
	 * @param iconsAdapter
	 */
	void appendEmoticon(int index, List iconsAdapter) {
		// Cell 23, the last of each 24-item page, acts as backspace; cells whose text is
		// "transparent" are blank filler and insert nothing.
		if (index == 23
				|| "transparent"
						.equals(((Emoticon) iconsAdapter.get(index)).getText())) {
			if (index == 23) {
				contentEdit.onKeyDown(KeyEvent.KEYCODE_DEL, deleteKey);
			}
			return;
		}

		// Otherwise the emoticon's text code is appended with an ImageSpan over its full length,
		// so the field shows the picture while its text keeps the code, which PublishTask later
		// converts with codeToText.
		Drawable drawable = getResources().getDrawable(
				((Emoticon) iconsAdapter.get(index)).getDrawableId());
		// Bounds at the intrinsic size give the span an unscaled image.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
		SpannableString sb = new SpannableString(((Emoticon) iconsAdapter
				.get(index)).getText());
		sb.setSpan(imageSpan, 0,
				((Emoticon) iconsAdapter.get(index)).getText().length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		contentEdit.append(sb);

	}

	/**
	 * 表情画点的viewpager代码块
	 * @param totalPages
	 * @param whichPage
	 * @param context
	 * @param defaultResid
	 * @param pagerResid
	 * @param ptoffSet 各点之间的间隔
	 * @return
	 */
	public Bitmap createDotsBitmap(int totalPages, int whichPage,
			Context context, int defaultResid, int pagerResid, int ptoffSet) {
		// 定义一个默认状态和选中状态的图片
		Bitmap bmpDefaultPage, bmpCurPage;
		// 初始定义含默认page的横向偏移坐标
		int pxOffset = 0;
		// Both resources must be bitmap drawables, since they are cast to BitmapDrawable.
		bmpDefaultPage = ((BitmapDrawable) context.getResources().getDrawable(
				defaultResid)).getBitmap();
		bmpCurPage = ((BitmapDrawable) context.getResources().getDrawable(
				pagerResid)).getBitmap();
		// Width is pages times spacing and height is the selected dot's height; for 5 pages at 25
		// the strip is 125 px wide with dots drawn at x = 0, 25, 50, 75 and 100.
		Bitmap bmpDots = Bitmap.createBitmap(totalPages * ptoffSet,
				bmpCurPage.getHeight(), Config.ARGB_8888);

		Canvas canvasDots = new Canvas(bmpDots);
		// 遍历循环的目的是把每一个点画到两个图构成的画布上
		for (int i = 0; i < totalPages; i++) {
			// Only whichPage gets the selected image; a whichPage outside the range leaves every
			// dot unselected.
			if (i == whichPage) {
				canvasDots.drawBitmap(bmpCurPage, pxOffset, 0, null);
			} else {
				canvasDots.drawBitmap(bmpDefaultPage, pxOffset, 0, null);
			}
			pxOffset += ptoffSet;
		}
		return bmpDots;
	}

	/**
	 * 初始化选择照片的Grid
	 */
	public void initPhotoGrid() {
		photoAdapter = new PhotoGridAdapter(this);
		photoAdapter.setSelectedPosition(0);
		int size = 0;
		// With fewer than six photos there is one extra cell for the add button: 2 photos give 3
		// columns, while 6 photos give 6.
		if (bitmaps.size() < 6) {
			size = bitmaps.size() + 1;
		} else {
			size = bitmaps.size();
		}
		// Each column is 9.4 units of R.dimen.dp; with density 10 px a cell is 94 px wide and
		// three cells take 282 px.
		int w = (int) (9.4f * density);
		LayoutParams params = photoGrid.getLayoutParams();
		// An exact width with one column per cell lays the grid out as a single row that the
		// HorizontalScrollView can scroll.
		params.width = w * size;
		photoGrid.setLayoutParams(params); // 重点
		photoGrid.setColumnWidth(w); // 重点
		photoGrid.setStretchMode(GridView.NO_STRETCH);
		photoGrid.setNumColumns(size); // 重点
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(this);
		ViewTreeObserver vto2 = photoScroll.getViewTreeObserver();
		// The pre-draw listener receives the grid's total width; a new one is added on each
		// rebuild.
		vto2.addOnPreDrawListener(new BBSCommentScrollOnPreDrawListener(this,
				params.width));
	}

	/**
	 * Adapter over bitmaps plus one trailing add cell while fewer than six photos exist.
	 */
	public class PhotoGridAdapter extends BaseAdapter {
		/** 当前选中项 */
		private int selectedPosition = -1;

		private LayoutInflater inflater;
		final BBSCommentpublish owner = BBSCommentpublish.this;

		public PhotoGridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Uses the same rule as initPhotoGrid; the item count and the column count must agree
			// so the cells fill the row.
			return bitmaps.size() < 6 ? bitmaps.size() + 1 : bitmaps.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * 设置选中的position
		 * 
		 * @param position
		 */
		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are recycled through ViewHolder tags, so the branches below set the image again
			// on every call.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.bbs_photo_item, null);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				holder.deleteButton = (Button) convertView
						.findViewById(R.id.item_grida_bt);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The position equal to the photo count is the add cell, which shows the add icon and
			// hides the delete button.
			if (position == bitmaps.size()) {
				holder.imageView.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.icon_addpic_unfocused));
				holder.deleteButton.setVisibility(View.GONE);
				if (position == 6) {
					holder.imageView.setVisibility(View.GONE);
				}
			} else {
				holder.imageView.setImageBitmap((Bitmap) bitmaps.get(position));
				// Each photo cell's delete button gets a listener bound to its own position.
				holder.deleteButton.setOnClickListener(new PhotoRemoveClick(
						this, position));
			}

			return convertView;
		}

		public class ViewHolder {
			public ImageView imageView;
			public Button deleteButton;
		}
	}

	/**
	 * 显示照相选择图片对话框
	 */
	@SuppressWarnings("deprecation")
	private void showPhotoPopup(Context context, View parent) {
		// The popup fills the screen and is anchored to the bottom of the parent's window.
		View view = LayoutInflater.from(context).inflate(
				R.layout.bbsphoto_popupwindows, null);
		view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_ins));
		LayoutParams param = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		final PopupWindow popupWindow = new PopupWindow(view,
				param.width, param.height);
		// A non-null background together with outside touch lets a tap outside the content close
		// the popup.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		if (!popupWindow.isShowing()) {
			popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		}
		popupWindow.update();

		Button camera = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button photo = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		Button cancel = (Button) view
				.findViewById(R.id.item_popupwindows_cancel);
		// Each button's listener receives the popup so it can close it.
		camera.setOnClickListener(new PopupConfirmListener(this, popupWindow));
		photo.setOnClickListener(new PopupPhotoListener(this, popupWindow));
		cancel.setOnClickListener(new BBSCommentPopupDismissListener(this, popupWindow));
	}

	/**
	 * 调照相机
	 */
	public void takePhoto() {
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The capture file goes in tempImages on external storage, named by the current
			// millisecond; with no storage mounted, no intent is sent.
			String status = Environment.getExternalStorageState();
			String photoDir = Environment.getExternalStorageDirectory()
					.getPath() + "/tempImages/";
			File tmpFile = null;
			if (Environment.MEDIA_MOUNTED.equals(status)) {
				File dir = new File(photoDir);
				if (!dir.exists())
					dir.mkdirs();
				tmpFile = new File(photoDir + System.currentTimeMillis()
						+ ".JPEG");
			}
			if (tmpFile != null) {
				// photoPath and photoUri are kept because with EXTRA_OUTPUT the camera writes to
				// that file rather than returning data, and the REQUEST_CAMERA branch crops
				// photoUri.
				photoPath = tmpFile.getPath();
				photoUri = Uri.fromFile(tmpFile);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				startActivityForResult(intent, REQUEST_CAMERA);
			}
		} catch (Exception e) {
			// Failures are only logged.
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Uri selectedImage = null;
		// Camera and gallery results go to cropImage, the crop result adds the photo, and the
		// product and bind results update fields.
		switch (requestCode) {
		case REQUEST_CAMERA:
			// Once six paths are recorded, new camera or gallery results are ignored.
			if (imagePaths.size() >= 6)
				return;
			if (resultCode == RESULT_OK) {
				cropImage(photoUri);
			}
			break;
		case REQUEST_PICK:
			if (imagePaths.size() >= 6)
				return;
			if (resultCode == RESULT_OK && data != null) {
				selectedImage = data.getData();
				if (selectedImage != null) {
					cropImage(selectedImage);
				}
			}
			break;
		case REQUEST_CROP: // 裁剪完后操作
			if (resultCode == RESULT_OK && data != null) {
				// 大图
				String path = (String) imagePaths.get(imagePaths.size() - 1);
				Bitmap bm = ImageUtil.decodeFile(path);
				// The full-size bitmap goes to PhotoActivity.bitmaps and a 400x400 copy goes
				// to the grid. Both lists grow together, so the grid position passed as "ID"
				// indexes both.
				PhotoActivity.bitmaps.add(bm);
				// A radius of 0 leaves the corners square; this 400x400 copy is what PublishTask
				// uploads.
				bm = ImageUtil.getRoundedBitmap(400, 400, bm, (int) (0 * density));
				bitmaps.add(bm);
				// Rebuilding the grid adds the new column and moves the add cell to the end.
				initPhotoGrid();
			} else if (imagePaths.size() > bitmaps.size()) {
				imagePaths.remove(imagePaths.size() - 1);
			}
			break;
		case REQUEST_PRO: // 关联商品
			// The product list reports a choice with result code 4; the picker buttons are
			// replaced by a card showing the product.
			if (resultCode == 4 && data != null) {
				selectLayout.setVisibility(View.GONE);
				prodLayout.setVisibility(View.VISIBLE);
				prodId = data.getStringExtra("id");
				prodDesc.setText(data.getStringExtra("desc"));
				prodPrice.setText("￥" + data.getStringExtra("price"));
				String pic = data.getStringExtra("pic");
				// When the picture address contains either marker, ImageUrlUtils rewrites it
				// before loading.
				if (pic.indexOf("taobao") != -1 || pic.indexOf("alicdn") != -1) {
					pic = ImageUrlUtils.getSmallAvatarUrl(pic, context);

				}
				ImageLoader.getInstance().displayImage(
						pic, prodImage, displayOptions);
			}
			break;
		case REQUEST_BIND: // 绑定完成
			// Only result code 1 counts; isBand changes only when the result is not "0" and the
			// stored bandUser is still "0", and then userId is reloaded from preferences.
			if (resultCode == 1 && data != null) {
				if (!data.getStringExtra("isband").equals("0")
						&& bandUser.equals("0")) {
					isBand = data.getStringExtra("isband");
					userMap = AppPrefs.getUserId(context);
					if (userMap.get("userid") != null
							&& "" != userMap.get("userid")) {
						userId = (String) userMap.get("userid");
					}
				}
			}
			break;
		}
	}

	@SuppressWarnings("deprecation")
	private void cropImage(Uri uri) {
		try { // 裁剪
			// 设置图片名称:时间格式
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyyMMddhhmmss");
			String photoName = formatter.format(new Date());
			if (!PhotoStorage.isDirExist("")) {
				PhotoStorage.createDir("");
			}
			String path = PhotoStorage.tempDir + photoName + ".JPEG";
			// The path is recorded before the crop starts; the REQUEST_CROP branch later either
			// decodes it or removes it.
			imagePaths.add(path);
			Uri imageUri = Uri
					.parse("file:///sdcard/formats/" + photoName + ".JPEG");

			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			// Asks for a square 1:1 crop scaled to 480x480 and written to imageUri, not returned
			// in the intent, since return-data is false.
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 480);
			intent.putExtra("outputY", 480);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			intent.putExtra("outputFormat", CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", false);
			intent.putExtra("return-data", false);
			startActivityForResult(intent, REQUEST_CROP); // 结果返回请求码
		} catch (IOException e) {
			// If PhotoStorage throws, the error is only logged and no crop starts.
			e.printStackTrace();
		}
	}

	/**
	 * 发表评论
	 * @desc 异步发表评论
	 * 
	 */
	class PublishTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// An indeterminate dialog that cannot be cancelled stays up for the whole request.
			progressDialog = ProgressDialog.show(BBSCommentpublish.this, null,
					"正在发表请稍后...", true, false);
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Collects each upload's response followed by ";", for example "a;b;" for two photos.
			StringBuilder sb = new StringBuilder();
			try {
				if (bitmaps.size() > 0) {
					// temp holds the index of the last upload that returned text; the loop stops
					// at the first null or empty response.
					int temp = -1;
					for (int i = 0; i < bitmaps.size(); i++) {
						Bitmap bmp = (Bitmap) bitmaps.get(i);
						String faceImg = BitmapEncoder.encodeBitmap(bmp);
						String result = ApiResponseParser.fetchDataString(userId,
								version, faceImg, context);
						if (null != result && !result.equals("")) {
							sb.append(result + ";");
							temp = i;
						} else {
							break;
						}
					}

					// The comment is sent only when every photo uploaded: with three photos and an
					// empty second response, temp is 0 rather than 2, so resultMsg becomes "fail".
					if (temp == bitmaps.size() - 1) {
						try {
							//将显示的标识码转化成服务器可接收的标识码
							String content = emoticonHelper.codeToText(context,
									contentEdit.getText().toString().trim(),
									0);
							Log.e("内容", content);
							Log.e("图片路径", new String(sb + ""));
							resultMsg = ApiResponseParser.checkSendResult(userId,
									version, tcId, "0", content, sb + "",
									prodId, context);
							return null;
						} catch (Exception e) {
							// If sending throws, resultMsg keeps its previous value.
							e.printStackTrace();
						}
					} else {
						resultMsg = "fail";
						return null;
					}

				} else {
					// With no photos, the comment goes out with an empty image string.
					try {
						//将显示的标识码转化成服务器可接收的标识码
						String content = emoticonHelper.codeToText(context,
								contentEdit.getText().toString().trim(), 0);
						Log.e("内容", content);
						resultMsg = ApiResponseParser.checkSendResult(userId,
								version, tcId, "0", content, "", prodId,
								context);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				return null;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// On success the activity returns "isok" with result code 3, empties the text and the
			// temp and cache folders, recycles every bitmap and closes the screen.
			if (resultMsg.equals("ok")) {
				Intent it = new Intent();
				it.putExtra("isok", "ok");
				setResult(3, it);
				ToastUtils.showToast(context, "评论成功~");
				contentEdit.setText("");
				PhotoStorage.clearDir(PhotoStorage.tempDir);
				PhotoStorage.clearDir(PhotoStorage.cacheDir);
				// Bitmaps are recycled before their lists are cleared. PhotoActivity.bitmaps
				// is static, so it has to be emptied here as well.
				for (int i = 0; i < bitmaps.size(); i++) {
					((Bitmap) bitmaps.get(i)).recycle();
				}
				for (int i = 0; i < PhotoActivity.bitmaps.size(); i++) {
					((Bitmap) PhotoActivity.bitmaps.get(i)).recycle();
				}
				PhotoActivity.bitmaps.clear();
				bitmaps.clear();
				imagePaths.clear();
				BBSCommentpublish.this.finish();
			} else {
				ToastUtils.showToast(BBSCommentpublish.this,
						"网络繁忙,请稍后再试~");
			}
			// This message is sent on both outcomes.
			handler.sendEmptyMessageDelayed(1, 500);
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels the background task and closes the dialogs so no window outlives the activity,
		// then releases files and bitmaps the same way a successful publish does.
		if (publishTask != null) {
			publishTask.cancel(true);
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (bindDialog != null) {
			bindDialog.dismiss();
		}
		PhotoStorage.clearDir(PhotoStorage.tempDir);
		PhotoStorage.clearDir(PhotoStorage.cacheDir);
		for (int i = 0; i < bitmaps.size(); i++) {
			((Bitmap) bitmaps.get(i)).recycle();
		}
		// PhotoActivity.bitmaps is static and would otherwise keep these bitmaps after this screen
		// is gone.
		for (int i = 0; i < PhotoActivity.bitmaps.size(); i++) {
			((Bitmap) PhotoActivity.bitmaps.get(i)).recycle();
		}
		PhotoActivity.bitmaps.clear();
		bitmaps.clear();
		imagePaths.clear();
		super.onDestroy();
		ActivityStackControlUtil.removeActivity(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		// The add cell opens the camera and gallery popup only when external storage is mounted.
		if (position == bitmaps.size()) { // 点击＋添加照片
			String status = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(status)) {
				showPhotoPopup(this, photoGrid);
			} else {
				Toast.makeText(getApplicationContext(), "sdcard已拔出，不能选择照片", Toast.LENGTH_SHORT).show();
			}
		} else { // 查看选中的图片
			// Any other cell opens the full-size viewer at that position.
			Intent intent = new Intent(this, PhotoActivity.class);
			intent.putExtra("ID", position);
			startActivity(intent);
		}
	}

	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes at once only when both the title and the content are blank after trimming;
		// otherwise a confirm dialog appears and its button gets CommentCancelListener.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (contentEdit.getText().toString().trim().length() <= 0
					&& titleEdit.getText().toString().trim().length() <= 0) {
				finish();
				overridePendingTransition(0,R.anim.roll_down);
			} else {
				ConfirmBackDialog dialog = new ConfirmBackDialog(this,
						R.style.mystyle, R.layout.custombbscancelialog);
				dialog.show();
				Button button = dialog.confirmButton;
				if (button != null) {
					button.setOnClickListener(new CommentCancelListener(this,
							dialog));
				}
			}
			// Returning true consumes the back key in both cases, so the default finish does not
			// run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both product buttons open newProdselectList for REQUEST_PRO and differ only in the flag
		// extra: "0" here and "1" for btn_look.
		case R.id.btn_cang:
			Intent intent = new Intent(context, newProdselectList.class);
			Bundle bundle = new Bundle();
			bundle.putString("version", version);
			bundle.putString("userid", userId);
			bundle.putString("flag", "0");
			intent.putExtras(bundle);
			startActivityForResult(intent, REQUEST_PRO);
			((Activity) context).overridePendingTransition(
					android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;
		case R.id.btn_look:
			intent = new Intent(context, newProdselectList.class);
			bundle = new Bundle();
			bundle.putString("version", version);
			bundle.putString("userid", userId);
			bundle.putString("flag", "1");
			intent.putExtras(bundle);
			startActivityForResult(intent, REQUEST_PRO);
			((Activity) context).overridePendingTransition(
					android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;
		case R.id.btn_del:
			// Clearing the product restores prodId "0", so the next publish sends no product.
			prodId = "0";
			prodDesc.setText("");
			prodPrice.setText("");
			prodLayout.setVisibility(View.GONE);
			selectLayout.setVisibility(View.VISIBLE);
			break;
		}

	}

	/**
	 * Only onPageSelected acts: it redraws the dots with the new page highlighted, while the other
	 * callbacks just log.
	 */
	class PageChangeListener implements OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
			Log.d("onPageScrollStateChanged", "onPageScrollStateChanged() invoked!" + arg0);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			Log.d("onPageScrolled", "onPageScrolled() invoked!" + arg0 +"arg1"+arg1+"arg2"+arg2);
		}

		@Override
		public void onPageSelected(int arg0) {
			Log.d("onPageSelected", "onPageSelected() invoked!" + arg0);
			dotsView.setImageBitmap(createDotsBitmap(5, arg0,BBSCommentpublish.this,
					R.drawable.dot_unselected, R.drawable.dot_selected, 25));
		}

	}

}
