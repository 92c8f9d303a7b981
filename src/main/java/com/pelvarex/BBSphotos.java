/*
 * Shows a list of images full screen, one matrix-scaled ImageView per item in a ViewFlipper, with
 * the items read from the launching intent into the static photos list. onTouch pans and
 * pinch-zooms the current image's Matrix within screen bounds and keeps one Matrix per page in
 * matrixByIndex. Dragging more than a quarter screen width while the image sits at an edge calls
 * changePhoto and then showPhoto, which flips the ViewFlipper and starts loading the picture. The
 * save button opens a popup menu, and the download helpers write files under external storage and
 * report back on the main thread. onDestroy clears the static list and index, which outlive the
 * activity.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.customerControl.LoadStateViewpic;
import com.solmeria.model.BbsPost;
import com.solmeria.model.MyParcelableTeChanImgs;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Full-screen photo pager. Each item in photos supplies getIndex() (parsed as the ImageView id),
 * getPicUrl() (the image URL) and getId() (part of the saved file name).
 */
public class BBSphotos extends Activity implements GestureDetector.OnGestureListener,
		View.OnClickListener, View.OnTouchListener {
	// 查看图片相关全局变量
	public static boolean loadingPhoto;
	/**
	 * Holds one child per item in list order, so a child's position equals the item's position in
	 * photos.
	 */
	private ViewFlipper flipper;// 图片ViewFlipper
	/**
	 * Items are cast to BbsPost.IndexedImage wherever they are read. Because the list is static,
	 * onCreate empties the old one before reassigning it and onDestroy empties it again.
	 */
	public static List photos = new ArrayList();
	/**
	 * Position in photos of the page on screen, which is also the flipper child index. changePhoto
	 * wraps it around at both ends.
	 */
	public static int currentIndex = 0;// flipper子元素当前Id
	/**
	 * Set by changePhoto to the view id of the page being left.
	 */
	public static int currentPhotoId = 0;// 当前flipper显示图片Id
	TextView pageIndicator;// 页号指示器
	ImageButton saveButton;// 保存
	private Button backButton;// 返回
	Button firstMenuButton;
	Button secondMenuButton;
	LoadStateViewpic loadStateView;// 加载圆环的显示控制
	/**
	 * Read once by showPhoto through switchView and then reset to 0. A value of 1 slides to the
	 * next child, 2 to the previous one, 3 jumps straight to currentIndex, and 0 leaves the
	 * flipper as it is.
	 */
	int animationType;// 动画类型
	/**
	 * Set after a swipe changes pages, so the rest of the same drag only pans. Cleared on
	 * ACTION_UP and by initImageMatrix.
	 */
	boolean animating;// 图片切换标志
	/**
	 * Set when a pan or zoom reaches the horizontal limit on that side. A further drag past a
	 * quarter screen width in that direction then changes the page.
	 */
	boolean atLeftEdge;// 是否在图片左边界
	boolean atRightEdge;// 是否在图片右边界
	int screenWidth;// 屏幕宽像素
	int screenHeight;// 屏幕高像素
	/**
	 * Finger distance at ACTION_POINTER_DOWN. The zoom factor on each move is the new distance
	 * divided by this value.
	 */
	float startSpread;// 双指间距
	DisplayImageOptions options;// 图片显示设置
	ImageLoader imageLoader;// 图片显示
	int imageWidth;// 当前图片宽
	int imageHeight;// 当前图片高

	/**
	 * Fit-to-screen scale computed by initImageMatrix. Pinch zoom never goes below it.
	 */
	private float minScale;
	/**
	 * Size in pixels of the image at its current scale, used to clamp the translation during drag
	 * and zoom.
	 */
	private int scaledWidth;
	private int scaledHeight;

	// 下载相关变量
	private GestureDetector mGestureDetector;
	/**
	 * 1 for success and 0 for failure. PhotoLoadThread sends it to messageHandler as Message.what.
	 */
	private int downloadResult = 0;
	PhotoLoadThread downloadThread = null;
	DownloadResultHandler messageHandler = null;
	/**
	 * PhotoLoadThread.run does nothing unless this is true. DownloadResultHandler sets it to false
	 * after either result.
	 */
	boolean downloading = true;
	ArrayList tempList = new ArrayList();

	/**
	 * Upper bound for MSCALE_X during pinch zoom.
	 */
	private float maxScale = 3;

	/**
	 * Keys are the boxed currentIndex. onTouch changes the stored Matrix in place and puts it back
	 * after every handled event.
	 */
	HashMap matrixByIndex = new HashMap(); // 与每张图片对应的ImageMatrix，实现对固定图片的记忆功能
	Matrix savedMatrix = new Matrix();
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	/**
	 * Touch modes: DRAG starts when the first finger goes down, ZOOM starts once a second finger
	 * lands more than 10 px away, and NONE is set after any finger lifts.
	 */
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	int touchMode = NONE;
	PopupWindow menuPopup = null;

	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener displayListener = new FadeInImageListener();
	private String sdcardPath = Environment.getExternalStorageDirectory()
			.getPath();
	Handler imageHandler = new ClearImageHandler(this);
	Handler saveHandler = new MessageHandler(this);
	private PhotoDownloadTask downloadTask;

	/**
	 * Image loader callback that fades a bitmap in the first time its URL finishes loading and
	 * sets it directly on later loads.
	 */
	private static class FadeInImageListener extends
			com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

		/**
		 * Static, so the set of URLs already faded in is shared by every instance for the life of
		 * the process. The synchronized wrapper makes each single contains or add call atomic.
		 */
		static final List loadedUrls = Collections
				.synchronizedList(new LinkedList());

		@Override
		public void onLoadingComplete(String s, View view,
						    Bitmap bitmap) {
			if (bitmap != null) {
				ImageView imageview = (ImageView) view;
				// 首次加载的图片淡入显示
				boolean flag = (!loadedUrls.contains(s));
				if (flag) {
					// The 500 is the fade duration in milliseconds.
					com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageview, 500);
					loadedUrls.add(s);
				} else {
					imageview.setImageBitmap(bitmap);
				}
			}
		}

		private FadeInImageListener() {

		}

	}

	/**
	 * Order matters here: the views are looked up and the loader options built before
	 * addPhotoViews runs, because showPhoto needs flipper, loadStateView, imageLoader and options.
	 * Expects the intent extras to hold a MyParcelableTeChanImgs under productimgs. The starting
	 * page is whatever currentIndex holds, which is 0 after onDestroy.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.photos);

		// 手势
		this.mGestureDetector = new GestureDetector(this);

		// 获取资源号
		flipper = (ViewFlipper) findViewById(R.id.ViewFlipper1);
		loadStateView = (LoadStateViewpic) findViewById(R.id.downloadStatusBox);
		pageIndicator = (TextView) findViewById(R.id.txt_show);
		saveButton = (ImageButton) findViewById(R.id.img_save);
		saveButton.setEnabled(false);
		backButton = (Button) findViewById(R.id.btn_back);
		// Empties the list left by an earlier instance before photos is pointed at the new items
		// below.
		if (photos != null)
			photos.clear();

		// 按钮监听器
		saveButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// 图片input
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_error)
				.cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).build();
		// The options built above decode bitmaps as RGB_565, subsampled by an integer factor, and
		// show the three drawables while loading, for an empty URL and on failure.
		imageLoader = ImageLoader.getInstance();

		// 取出当前图片数据
		photos = ((MyParcelableTeChanImgs) this.getIntent().getExtras()
				.getParcelable("productimgs")).getItems();

		if ((photos != null) && (photos.size() > 0)){
			// Type 3 makes the first showPhoto jump straight to currentIndex without a slide.
			animationType = 3;
			Log.e("in", String.valueOf(photos.size()));
			pageIndicator.setText((currentIndex + 1) + "/" + photos.size());
			addPhotoViews();
		}
		// 退出自定义方法
		ActivityStackControlUtil.addActivity(this);
		
		downloadThread = new PhotoLoadThread();
		// Created on the main thread, so handleMessage runs there even when the download thread
		// posts to it. run posts its result here, so this handler must exist before the thread
		// runs.
		messageHandler = new DownloadResultHandler();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/** 显示下载选择框 */
	private void showMenuPopup() {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View menuView = inflater.inflate(R.layout.popmenu, null);
		firstMenuButton = (Button) menuView.findViewById(R.id.btn1);
		secondMenuButton = (Button) menuView.findViewById(R.id.btn2);
		firstMenuButton
				.setOnClickListener(new StartClickListener(this));
		secondMenuButton
				.setOnClickListener(new DismissClickListener(this));
		// The window is built on the first call only, and later calls show the same window again
		// at the bottom of showphotolayout.
		if (menuPopup == null) {
			menuPopup = new PopupWindow(menuView,
					WindowManager.LayoutParams.FILL_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT, true);
			menuPopup.setAnimationStyle(R.style.popuStyle);
			// A non-null background lets a touch outside this focusable popup dismiss it.
			menuPopup.setBackgroundDrawable(new BitmapDrawable());
		}
		menuPopup.showAtLocation((View) findViewById(R.id.showphotolayout),
				Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Touches that no ImageView handled are consumed here without effect.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	/**
	 * Works on the Matrix stored for currentIndex, or on a new one. Each gesture starts from
	 * savedMatrix, so every move applies the total offset since the finger went down rather than a
	 * step. Always returns true, so the view keeps receiving the gesture.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float offsetX = 0;
		float offsetY = 0;

		System.out.println("X " + event.getX());
		// loadingPhoto is set by showPhoto when a page switch starts. While it is true, touches
		// are consumed but change nothing.
		if (!loadingPhoto) {
			ImageView view = (ImageView) v;
			float[] matrixValues;
			Matrix currentMatrix;

			matrixValues = new float[9];
			currentMatrix = new Matrix();
			if (matrixByIndex.containsKey(currentIndex)) {
				currentMatrix = (Matrix) matrixByIndex.get(currentIndex);
			}

			// ACTION_MASK strips the pointer index bits, so a second finger's down and up events
			// are recognised.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// Copies what the view currently draws, including the fit set by initImageMatrix.
				currentMatrix.set(view.getImageMatrix());
				savedMatrix.set(currentMatrix);
				startPoint.set(event.getX(), event.getY());
				touchMode = DRAG;
				break;

			case MotionEvent.ACTION_UP:
				// No break: lifting the last finger also clears animating and then falls into the
				// POINTER_UP reset of touchMode.
				animating = false;

			case MotionEvent.ACTION_POINTER_UP:
				touchMode = NONE;
				break;

			case MotionEvent.ACTION_MOVE:
				if (touchMode == DRAG) {
					offsetX = event.getX() - startPoint.x;
					offsetY = event.getY() - startPoint.y;
					// Swipe test. On a 1080 px wide screen the threshold is 270 px. A rightward
					// drag longer than that, with atLeftEdge set and no switch yet in this drag,
					// goes to the previous page. The inner test does the same for a leftward drag
					// at the right edge and moves to the next page.
					if (animating != false || atLeftEdge == false
							|| offsetX <= screenWidth / 4) {
						if (animating != false
								|| atRightEdge == false
								|| offsetX >= -(screenWidth / 4)) {
							// Restores the matrix from the gesture start, so offsetX is the full
							// distance since ACTION_DOWN.
							currentMatrix.set(savedMatrix);
							// An image narrower than the screen is held centred. For a wider one,
							// MTRANS_X is clamped between screenWidth - scaledWidth and 0. For
							// example, with a 1080 screen, scaledWidth 1620, MTRANS_X -200 and a
							// drag of +300, the result would be 100, so offsetX becomes 200, the
							// left edge lands at 0 and atLeftEdge is set. The vertical clamp below
							// works the same way without edge flags.
							currentMatrix.getValues(matrixValues);

							// 控制图片左右移动边界
							if (screenWidth >= scaledWidth) {
								if (matrixValues[Matrix.MTRANS_X] + offsetX >= (screenWidth - scaledWidth) / 2) {
									offsetX = ((screenWidth - scaledWidth) / 2)
											- matrixValues[Matrix.MTRANS_X];
									atLeftEdge = true;
								} else if (matrixValues[Matrix.MTRANS_X]
										+ offsetX <= (screenWidth - scaledWidth) / 2) {
									offsetX = ((screenWidth - scaledWidth) / 2)
											- matrixValues[Matrix.MTRANS_X];
									atRightEdge = true;
								} else {
									atLeftEdge = false;
									atRightEdge = false;
								}
							} else if (matrixValues[Matrix.MTRANS_X] + offsetX >= 0) {
								offsetX = -matrixValues[Matrix.MTRANS_X];
								atLeftEdge = true;
							} else if (matrixValues[Matrix.MTRANS_X] + offsetX <= screenWidth
									- scaledWidth) {
								offsetX = (screenWidth - scaledWidth)
										- matrixValues[Matrix.MTRANS_X];
								atRightEdge = true;
							} else {
								atLeftEdge = false;
								atRightEdge = false;
							}
							// 控制图片上下移动边界
							if (screenHeight >= scaledHeight) {
								if (matrixValues[Matrix.MTRANS_Y] + offsetY >= (screenHeight - scaledHeight) / 2) {
									offsetY = ((screenHeight - scaledHeight) / 2)
											- matrixValues[Matrix.MTRANS_Y];
								} else if (matrixValues[Matrix.MTRANS_Y]
										+ offsetY <= (screenHeight - scaledHeight) / 2) {
									offsetY = ((screenHeight - scaledHeight) / 2)
											- matrixValues[Matrix.MTRANS_Y];
								}
							} else if (matrixValues[Matrix.MTRANS_Y] + offsetY >= 0) {
								offsetY = -matrixValues[Matrix.MTRANS_Y];
							} else if (matrixValues[Matrix.MTRANS_Y] + offsetY <= screenHeight
									- scaledHeight) {
								offsetY = (screenHeight - scaledHeight)
										- matrixValues[Matrix.MTRANS_Y];
							}
							currentMatrix.postTranslate(offsetX, offsetY);
						} else {
							// 图片切换按钮显示
							changePhoto(true);
							// changePhoto has already advanced the page. Type 1 slides to the next
							// child, and returning early skips storing this page's matrix.
							animationType = 1;
							showPhoto(currentIndex, 0);
							animating = true;
							return true;
						}
					} else {
						// 图片切换按钮显示
						changePhoto(false);
						// changePhoto has already stepped back a page, and type 2 slides to the
						// previous child.
						animationType = 2;
						showPhoto(currentIndex, 0);
						animating = true;
						return true;
					}
				} else if (touchMode == ZOOM) {
					float newDist = spacing(event);
					// Moves with the fingers 10 px or closer are ignored. startSpread is already
					// above 10, because ZOOM is only entered then.
					if (newDist > 10f) {
						currentMatrix.set(savedMatrix);
						float scale = newDist / startSpread;
						currentMatrix.getValues(matrixValues);

						// Limits the factor so MSCALE_X stays between minScale and maxScale. For
						// example, with minScale 1.6, a current scale of 2.5 and a spread ratio of
						// 1.5, the result 3.75 exceeds 3, so scale becomes 3 / 2.5 = 1.2.
						if (matrixValues[Matrix.MSCALE_X] * scale < minScale)
							scale = minScale / matrixValues[Matrix.MSCALE_X];
						else if (matrixValues[Matrix.MSCALE_X] * scale > maxScale)
							scale = maxScale / matrixValues[Matrix.MSCALE_X];

						// Scales about the finger midpoint recorded at ACTION_POINTER_DOWN.
						currentMatrix.postScale(scale, scale, midPoint.x,
								midPoint.y);
						currentMatrix.getValues(matrixValues);

						// Both sizes use MSCALE_X because every scale applied here is uniform. The
						// translation is then pulled back inside the drag bounds, so zooming out
						// re-centres a narrower image and closes gaps at a wider image's edges.
						scaledWidth = (int) (imageWidth * matrixValues[Matrix.MSCALE_X]);
						scaledHeight = (int) (imageHeight * matrixValues[Matrix.MSCALE_X]);

						// 控制图片缩放左右移动边界
						if (screenWidth >= scaledWidth) {
							if (matrixValues[Matrix.MTRANS_X] >= (screenWidth - scaledWidth) / 2) {
								offsetX = ((screenWidth - scaledWidth) / 2)
										- matrixValues[Matrix.MTRANS_X];
								atLeftEdge = true;
							} else if (matrixValues[Matrix.MTRANS_X] <= (screenWidth - scaledWidth) / 2) {
								offsetX = ((screenWidth - scaledWidth) / 2)
										- matrixValues[Matrix.MTRANS_X];
								atRightEdge = true;
							} else {
								atLeftEdge = false;
								atRightEdge = false;
							}
						} else if (matrixValues[Matrix.MTRANS_X] >= 0) {
							offsetX = -matrixValues[Matrix.MTRANS_X];
							atLeftEdge = true;
						} else if (matrixValues[Matrix.MTRANS_X] <= screenWidth
								- scaledWidth) {
							offsetX = (screenWidth - scaledWidth)
									- matrixValues[Matrix.MTRANS_X];
							atRightEdge = true;
						} else {
							atLeftEdge = false;
							atRightEdge = false;
						}
						// 控制图片缩放上下移动边界
						if (screenHeight >= scaledHeight) {
							if (matrixValues[Matrix.MTRANS_Y] > (screenHeight - scaledHeight) / 2) {
								offsetY = ((screenHeight - scaledHeight) / 2)
										- matrixValues[Matrix.MTRANS_Y];
							} else if (matrixValues[Matrix.MTRANS_Y] < (screenHeight - scaledHeight) / 2) {
								offsetY = ((screenHeight - scaledHeight) / 2)
										- matrixValues[Matrix.MTRANS_Y];
							}
						} else if (matrixValues[Matrix.MTRANS_Y] > 0) {
							offsetY = -matrixValues[Matrix.MTRANS_Y];
						} else if (matrixValues[Matrix.MTRANS_Y] < screenHeight
								- scaledHeight) {
							offsetY = (screenHeight - scaledHeight)
									- matrixValues[Matrix.MTRANS_Y];
						}
						currentMatrix.postTranslate(offsetX, offsetY);
					}
				}
				break;

			// A second finger starts a zoom only when it lands more than 10 px from the first, and
			// the midpoint becomes the scale pivot.
			case MotionEvent.ACTION_POINTER_DOWN:
				startSpread = spacing(event);
				if (startSpread > 10f) {
					savedMatrix.set(currentMatrix);
					midPoint(midPoint, event);
					touchMode = ZOOM;
				}
				break;
			}

			// Applied and stored after every handled event, so returning to this page later
			// restores its zoom and pan.
			view.setImageMatrix(currentMatrix);
			matrixByIndex.put(currentIndex, currentMatrix);
		}

		return true;
	}

	/**
	 * Distance between pointers 0 and 1. It is only called while two fingers are down.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) FloatMath.sqrt(x * x + y * y);
	}

	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Resets the current page to fit the screen, centred, and needs imageWidth and imageHeight to
	 * hold the picture's pixel size first. For a 1080 x 1920 screen and a 540 x 1200 image, scaleW
	 * is 2.0 and scaleH is 1.6. The smaller value, 1.6, gives 864 x 1920, shifted by (108, 0).
	 * minScale becomes 1.6, and both edge flags are set because the whole width is visible.
	 */
	final void initImageMatrix() {
		Matrix currentMatrix;
		currentMatrix = new Matrix();
		if (matrixByIndex.containsKey(currentIndex)) {
			currentMatrix = (Matrix) matrixByIndex.get(currentIndex);
		}
		if ((photos != null) && (photos.size() > 0)) {
			// Finds the view by the id that createImageView gave it from getIndex().
			ImageView view = (ImageView) findViewById(Integer.parseInt(((BbsPost.IndexedImage) photos
					.get(currentIndex)).getIndex()));
			currentMatrix.set(view.getImageMatrix());
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			screenWidth = displayMetrics.widthPixels;
			screenHeight = displayMetrics.heightPixels;

			float scaleW = (float) screenWidth / (float) imageWidth;
			float scaleH = (float) screenHeight / (float) imageHeight;
			float scale = (scaleW < scaleH) ? scaleW : scaleH;
			currentMatrix.setScale(scale, scale);
			minScale = scale;

			scaledWidth = (int) (imageWidth * scale);
			scaledHeight = (int) (imageHeight * scale);
			currentMatrix.postTranslate((screenWidth - scaledWidth) / 2,
					(screenHeight - scaledHeight) / 2);
			atRightEdge = true;
			atLeftEdge = true;
			animating = false;

			view.setImageMatrix(currentMatrix);
			matrixByIndex.put(currentIndex, currentMatrix);
		}
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	/**
	 * Types 1 and 2 move one child forward or back and rely on changePhoto having already moved
	 * currentIndex the same way. ViewFlipper wraps at both ends, just as changePhoto does.
	 */
	private void switchView(int animationType) {
		int animType = animationType;
		if (animType == 1) {
			flipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_left_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_left_out));
			flipper.showNext();
		} else if (animType == 2) {
			flipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_right_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_right_out));
			flipper.showPrevious();
		} else if (animType == 3) {
			flipper.setDisplayedChild(currentIndex);
		}
		System.out.println("flippershow");
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
						   float velocityY) {
		// 图片切换在onTouch中处理，此处不切换
		if (loadingPhoto == false && !((e1.getX() - e2.getX()) > 120)) {
			e1.getX();
			e2.getX();
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
							float arg3) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	/**
	 * Creates the directory and any missing parents, and does nothing when the path already
	 * exists.
	 */
	public static void ensureDirectory(String path) {
		File file = new File(path);
		if (!file.exists())
			file.mkdirs();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// False is returned for every key, back included.
			finish();
		}
		return false;
	}

	/**
	 * Dismisses the download progress popup if one exists, stops image loading and interrupts the
	 * download thread. It also resets the static photos and currentIndex, so the next instance
	 * starts on the first page.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (downloadTask != null && downloadTask.progressHolder != null
				&& downloadTask.progressHolder.progressPopup != null)
			downloadTask.progressHolder.progressPopup.dismiss();
		if (flipper != null)
			flipper.removeAllViews();
		if (imageLoader != null)
			imageLoader.stop();
		if (photos != null)
			photos.clear();
		currentIndex = 0;
		loadStateView.hideLoading();
		if (downloadThread != null)
			downloadThread.interrupt();
		// 退出自定义方法
		ActivityStackControlUtil.removeActivity(this);
	}

	/**
	 * Records the id of the page being left, then moves currentIndex one step with wraparound
	 * (true steps forward) and updates the indicator. With 5 photos, stepping forward from index 4
	 * gives 5, which wraps to 0, and stepping back from 0 gives 4. Expects a non-empty list,
	 * because it reads the item at currentIndex first.
	 */
	private void changePhoto(boolean left) {
		if (photos != null) {
			currentPhotoId = Integer.parseInt(((BbsPost.IndexedImage) photos
					.get(currentIndex)).getIndex());
			if (left) {
				currentIndex++;
				if (currentIndex == photos.size())
					currentIndex = 0;
			} else {
				if (currentIndex == 0)
					currentIndex = photos.size() - 1;
				else
					currentIndex--;
			}
			pageIndicator.setText((currentIndex + 1) + "/" + photos.size());
		}
	}

	/**
	 * One ImageView per item, with its view id taken from getIndex(), so those values must be
	 * unique among the items. The photo at currentIndex is the first one shown.
	 */
	final void addPhotoViews() {
		if ((photos != null) && (photos.size() > 0)) {
			for (int i = 0; i < photos.size(); i++) {
				View photoView = createImageView(Integer.parseInt(((BbsPost.IndexedImage) photos
						.get(i)).getIndex()));
				flipper.addView(photoView);
			}
			// animationType is still 3 from onCreate at this point, so this call jumps to
			// currentIndex.
			showPhoto(currentIndex, 0);
		}
	}

	/**
	 * The MATRIX scale type makes the view draw through the matrix that onTouch and
	 * initImageMatrix set. The id ties the view back to its item for findViewById.
	 */
	private View createImageView(int id) {
		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		imageView.setId(id);
		return imageView;
	}

	/**
	 * Sets loadingPhoto so touches are ignored, then applies and clears the pending animation. It
	 * then shows the spinner and asks the loader for the item at index, which must lie within
	 * photos. ImageLoadListener receives the result for the target view.
	 */
	private void showPhoto(final int index, int reserved) {
		if (photos != null) {
			loadingPhoto = true;// 当前正在显示图片切换动画
			switchView(animationType);// 切换图片
			animationType = 0;// 设置动画类型为无
			ImageView view = (ImageView) findViewById(Integer
					.parseInt(((BbsPost.IndexedImage) photos.get(index)).getIndex()));
			com.nostra13.universalimageloader.core.assist.ImageSize imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(
					ImageUrlUtils.getScreenWidth(BBSphotos.this), 80);
			loadStateView.showLoading();
			imageLoader.loadImage(((BbsPost.IndexedImage) photos.get(index))
					.getPicUrl(), imageSize, options,
					new ImageLoadListener(this,view));
		}
	}

	@Override
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.btn_back:// 返回按钮
			finish();
			break;
		case R.id.img_save:// 下载按钮
			showMenuPopup();
			break;
		default:
			break;
		}
	}

	/**
	 * Both result codes run the same cleanup: hide the spinner, clear downloading, wait for the
	 * download thread to end, re-enable the menu buttons and show a toast. The join is short
	 * because run posts its message as its last step. The menu buttons must already have been
	 * created by showMenuPopup.
	 */
	class DownloadResultHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				loadStateView.hideLoading();
				downloading = false;
				try {
					downloadThread.join();
					downloadThread.interrupt();
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
				firstMenuButton.setEnabled(true);
				secondMenuButton.setEnabled(true);
				// A duration of 0 is Toast.LENGTH_SHORT.
				Toast.makeText(BBSphotos.this, "下载失败", 0).show();
				break;
			case 1:
				loadStateView.hideLoading();
				downloading = false;
				try {
					downloadThread.join();
					downloadThread.interrupt();
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
				firstMenuButton.setEnabled(true);
				secondMenuButton.setEnabled(true);
				Toast.makeText(BBSphotos.this, "下载成功", 0).show();
				break;
			}

		}
	};

	/**
	 * Reuses an existing file at sdcard/xmb/photo/photobbs<id>dg<index>.jpg. For example, an
	 * id of 3 and an index of 12 give photobbs3dg12.jpg. Otherwise it downloads there, and it
	 * always posts 0 or 1 to messageHandler.
	 */
	class PhotoLoadThread extends Thread {
		/**
		 * photoIndex selects the item and must be set before the thread runs. run fills in photoId
		 * from that item's getIndex().
		 */
		public int photoIndex;
		public int photoId;
		public int pageNumber;

		@Override
		public void run() {
			// Skipped once the handler has cleared downloading.
			if (downloading) {
				photoId = Integer.parseInt(((BbsPost.IndexedImage) photos
						.get(photoIndex)).getIndex());
				ImageView imageView = (ImageView) findViewById(photoId);
				String fpath = sdcardPath + "/xmb/photo/"
						+ "photobbs"
						+ ((BbsPost.IndexedImage) photos
								.get(photoIndex)).getId() + "dg"
						+ photoId + ".jpg";
				File file = new File(fpath);
				// A saved file is reused only when the page's view also exists. Otherwise the
				// picture is fetched again.
				if (imageView != null && file.exists()) {
					downloadResult = 1;
					Message lMessage = messageHandler.obtainMessage();
					lMessage.what = downloadResult;
					messageHandler.sendMessage(lMessage);
				} else {
					try {
						new DefaultHttpClient();
						String url = ((BbsPost.IndexedImage) photos
								.get(photoIndex)).getPicUrl();
						Log.e("url", url);
						String photopath = sdcardPath + "/xmb/photo/";
						File photo = new File(photopath);

						if (!photo.exists())
							ensureDirectory(photopath);
						String fpath2 = photopath + "photobbs"
								+ ((BbsPost.IndexedImage) photos
										.get(photoIndex)).getId()
								+ "dg" + photoId + ".jpg";
						Log.e("fpath1", fpath2);
						// Copies the URL content into the file 4096 bytes at a time. Any exception
						// along the way sets the result to 0.
						InputStream in = (InputStream) new URL(url)
								.getContent();
						DataInputStream dis = new DataInputStream(in);

						FileOutputStream fos = new FileOutputStream(
								fpath2);
						int fileSize = 4096;
						byte[] buffer = new byte[fileSize];
						int len = 0;
						while ((len = dis.read(buffer)) != -1) {
							fos.write(buffer, 0, len);
						}
						downloadResult = 1;

						dis.close();
						fos.close();
					} catch (Exception e) {
						e.printStackTrace();
						downloadResult = 0;
					}
					// The result is posted whether the download worked or not, so the handler runs
					// once per pass.
					Message lMessage = messageHandler.obtainMessage();
					lMessage.what = downloadResult;
					messageHandler.sendMessage(lMessage);
				}
			}

		}
	}

	/**
	 * owner must be set before show2, which inflates the popup on its first call and reuses it
	 * afterwards.
	 */
	class DownloadProgress {
		BBSphotos owner;
		private PopupWindow progressPopup;
		private ProgressBar progressBar;

		public void show2() {
			if (progressPopup == null) {
				LayoutInflater inflater = (LayoutInflater) owner
						.getSystemService(LAYOUT_INFLATER_SERVICE);
				View view = inflater.inflate(R.layout.imgprogress, null);
				progressPopup = new PopupWindow(view,
						WindowManager.LayoutParams.FILL_PARENT,
						WindowManager.LayoutParams.WRAP_CONTENT);
				progressBar = (ProgressBar) view
						.findViewById(R.id.probar1);
			}
			progressPopup.showAtLocation(
					(View) owner.findViewById(R.id.showphotolayout), Gravity.CENTER_VERTICAL,
					20, 20);
			progressPopup.update();
			// Steps the bar back by 100, so a reused popup does not start from an old value.
			progressBar.incrementProgressBy(-100);
		}

		/**
		 * Turns an absolute percentage into the step that incrementProgressBy takes. For example,
		 * at 30 with a new value of 55, it adds 25.
		 */
		public void updateProgress(int progress) {
			int i = progress - progressBar.getProgress();
			progressBar.incrementProgressBy(i);
		}

		public void dismiss() {
			if (progressPopup != null)
				progressPopup.dismiss();
		}

	}

	/**
	 * activity, progressHolder and photoIndex must be set before execute. onPreExecute shows the
	 * progress popup, and doInBackground writes the picture as photoBBS<id>dg<index>.jpg under
	 * external storage, returning the exception or null. onPostExecute then shows a toast with the
	 * outcome and closes both popups. Every step except doInBackground runs on the main thread.
	 */
	private class PhotoDownloadTask extends AsyncTask {
		public int photoIndex;
		public int photoId;
		BBSphotos activity;
		public DownloadProgress progressHolder;

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(Object result) {
			if (result instanceof Exception)
				Toast.makeText(activity, "下载失败", 0).show();
			else
				Toast.makeText(activity, "下载成功", 0).show();
			progressHolder.dismiss();
			activity.menuPopup.dismiss();
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			progressHolder.show2();
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			int i = Integer.parseInt(values[0].toString());
			progressHolder.updateProgress(i);
			super.onProgressUpdate(values);
		}

		@Override
		protected Object doInBackground(Object... params) {
			photoId = Integer.parseInt(((BbsPost.IndexedImage) photos
					.get(photoIndex)).getIndex());
			try {
				HttpClient httpClient = new DefaultHttpClient();
				String url = ((BbsPost.IndexedImage) photos
						.get(photoIndex)).getPicUrl();
				HttpGet httpGet = new HttpGet(URI.create(url));
				HttpResponse httpResponse = httpClient
						.execute((HttpUriRequest) httpGet);
				HttpEntity httpEntity = httpResponse.getEntity();
				// A length that is not positive means the size is unknown, and then no progress is
				// published.
				long contentLength = httpEntity.getContentLength();
				InputStream inputStream = httpEntity.getContent();
				if (inputStream != null) {
					String filePath = activity.sdcardPath + "/xmb/photo/";
					ensureDirectory(filePath);
					filePath += "photoBBS"
							+ ((BbsPost.IndexedImage) photos
									.get(photoIndex)).getId()
							+ "dg" + photoId + ".jpg";
					FileOutputStream outputStream = new FileOutputStream(
							filePath);
					byte[] buffer = new byte[128];
					int total = 0;
					while (true) {
						int len = inputStream.read(buffer);
						if (len == -1) {
							break;
						}
						outputStream.write(buffer, 0, len);
						total += len;
						// Percent of bytes written: for example, 64,000 of 256,000 bytes gives 25.
						if (contentLength > 0)
							publishProgress((int) ((float) total / contentLength * 100.0F));
					}
					BitmapFactory.decodeStream(inputStream);
					inputStream.close();
					outputStream.close();

				}
			} catch (Exception e) {
				e.printStackTrace();
				// Returning the exception rather than throwing it lets onPostExecute tell failure
				// from success by type.
				return e;
			}
			return null;
		}
	}


}
