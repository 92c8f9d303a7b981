/*
 * Full-screen photo viewer for one product. A worker thread fetches the product's photo list as
 * JSON into the static photoList and posts the outcome to productInfoHandler; showPhotos then
 * fills a ViewFlipper with one ImageView per photo, using the photo's count as the view id. Each
 * ImageView is drawn through its own Matrix, kept per index in matrixByIndex. One-finger drags
 * pan, two-finger pinches zoom between minScale and maxScale, and a drag of more than a quarter
 * screen width at an edge moves to the neighbouring photo, wrapping around at the ends. The save
 * button opens a menu popup, and photos can be written as files under the external storage
 * directory.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Context;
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
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.customerControl.LoadStateViewpic;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class photos extends Activity implements OnGestureListener,
		OnClickListener, OnTouchListener {

	/**
	 * Set by loadPhoto when a load begins. While it is true, onTouch returns at once for every
	 * event.
	 */
	public static boolean loading;

	/**
	 * Static, so it outlives the activity. onCreate and onDestroy clear it, and ProductInfoThread
	 * replaces it with the parsed items. Each element is read as a LabelCount: its count is both
	 * the view id and the photo id, and its label is the image URL.
	 */
	public static List photoList = new ArrayList();

	/**
	 * Position in photoList of the photo on screen. switchPhoto wraps it around, and onDestroy
	 * resets it to 0.
	 */
	public static int currentIndex = 0;
	/**
	 * Set by switchPhoto to the id of the photo being left.
	 */
	public static int currentPhotoId = 0;

	private PhotoDownloadTask downloadTask;

	/**
	 * 1 after a successful or already-cached download, 0 after a failure. It is sent as the
	 * message what to downloadHandler.
	 */
	private int downloadResult = 0;

	PhotoDownloadThread downloadThread=null;
	DownloadResultHandler downloadHandler=null ;
	/**
	 * PhotoDownloadThread returns at once when this is false, and DownloadResultHandler clears it
	 * after either result.
	 */
	boolean downloading=true ;
	TextView pageIndicator;
	Button firstMenuButton;
	Button secondMenuButton;
	private Button backButton;
	ImageButton saveButton;
	LoadStateViewpic downloadStatusBox ;

	DisplayImageOptions displayOptions;
	ImageLoader imageLoader;

	int productId;
	ArrayList photoItems = new ArrayList();
    int animationDirection;
	/**
	 * Set by fitImageToScreen to the fit-to-screen scale, so a pinch can't shrink the photo below
	 * fully visible.
	 */
	private float minScale;
	private float maxScale = 3f;
	int imageWidth;
	int imageHeight;

	/**
	 * On-screen width of the image at the current matrix scale. onTouch compares it with
	 * screenWidth to clamp panning.
	 */
	private int scaledWidth;

	private int scaledHeight;

	boolean swiping;

	/**
	 * Set when clamping pins the image at its left limit. A rightward drag of more than a quarter
	 * screen while this is set moves to the previous photo.
	 */
	boolean atLeftEdge;

	boolean atRightEdge;

	/**
	 * Maps a photo index to the Matrix last applied to its ImageView, so each photo keeps its own
	 * pan and zoom.
	 */
	HashMap matrixByIndex = new HashMap();

	Matrix savedMatrix = new Matrix();
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	/**
	 * 0 means idle, 1 a one-finger drag and 2 a two-finger pinch.
	 */
	int touchMode = 0;
	int screenWidth;
	int screenHeight;
	/**
	 * Finger spacing when the pinch starts. The pinch scale is the current spacing divided by
	 * this.
	 */
	float startDistance;

	PopupWindow menuPopup = null;
	
	private ImageLoadingListener displayListener = new FadeInImageListener();
	private  String storagePath = Environment.getExternalStorageDirectory().getPath() ;

	Handler photoHandler = new PhotosClearImageHandler(this);

	Handler productInfoHandler = new ProgressMessageHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);   
		
		// The product id arrives as a string extra. A missing or non-numeric value makes parseInt
		// throw, which ends onCreate.
		productId = Integer.parseInt(this.getIntent().getStringExtra(
				"productid"));
		setContentView(R.layout.photos);
		this.gestureDetector = new GestureDetector(this);
		flipper = (ViewFlipper) findViewById(R.id.ViewFlipper1);

		
		downloadStatusBox = (LoadStateViewpic) this.findViewById(R.id.downloadStatusBox);
		pageIndicator=(TextView) this.findViewById(R.id.txt_show);
		saveButton=(ImageButton) this.findViewById(R.id.img_save);
        saveButton.setEnabled(false);
		backButton=(Button) this.findViewById(R.id.btn_back);
		// Clearing the static list left over from an earlier viewer means the size check below
		// starts a fresh fetch.
		if(photoList!=null)
		{
			photoList.clear();
		}
		if (photoList == null || photoList.size() == 0) {
			// The network fetch runs off the main thread, and its result reaches
			// productInfoHandler.
			ProductInfoThread productInfoThread = new ProductInfoThread();
			productInfoThread.productId = productId;
			productInfoThread.start();
		} else {
			// Direction 3 makes flipView jump straight to currentIndex with no animation.
			animationDirection = 3;
			showPhotos();
		}
		
		saveButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// Stub, empty-URI and error drawables cover the three non-image states. RGB_565 takes 2
		// bytes per pixel rather than 4, and in-sample scaling decodes at a reduced size.
		displayOptions = new DisplayImageOptions.Builder() 
				.showStubImage(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty) 
				.showImageOnFail(R.drawable.ic_error)
				.cacheInMemory() 
				.cacheOnDisc() 
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT) 
				.build(); // 创建配置过得DisplayImageOption对象

		this.imageLoader = ImageLoader.getInstance();
		ActivityStackControlUtil.addActivity(this);	
		             
		// Both are created here. onDestroy interrupts the thread, and DownloadResultHandler joins
		// it.
		downloadThread= new PhotoDownloadThread() ;
		downloadHandler = new DownloadResultHandler() ;
	}
	
	 @Override
	    protected void onPause() {
	        super.onPause();
	        MobclickAgent.onPause(this) ;
	    }
	 
	    @Override
	    public void onResume(){
	    	super.onResume() ;
	        MobclickAgent.onResume(this) ;
	    }

	/**
	 * Progress popup for PhotoDownloadTask. activity must be set before show3 is called; show3
	 * inflates the layout on its first call and reuses it afterwards.
	 */
	class DownloadProgressPopup {
		private PopupWindow popup;
		private ProgressBar progressBar;
		photos activity;

		public void show3() {
			if (popup == null) {
				View view = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.imgprogress, null);
				// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
				popup = new PopupWindow(view, -1, -2);
               progressBar=(ProgressBar) view.findViewById(R.id.probar1);
			}
			popup.showAtLocation((View) activity.findViewById(R.id.showphotolayout), Gravity.CENTER_VERTICAL, 20, 20);
			popup.update();
			// Stepping by -100 brings the bar back to 0 from any value up to 100, since
			// ProgressBar clamps progress at 0.
			progressBar.incrementProgressBy(-100);
		}

		public void setProgress(int progress) {
			// Moves the bar to an absolute value by adding the difference: at 30, setProgress(75)
			// adds 45.
			int progressChange=progress-progressBar.getProgress();
			progressBar.incrementProgressBy(progressChange);
		}

		public void dismiss() {
			if (popup != null)
				popup.dismiss();
		}
	}

	/**
	 * loadProductInfo fills photoList or message, then run posts message in a Bundle under "msg"
	 * to productInfoHandler. message stays empty when photos were found.
	 */
	private class ProductInfoThread extends Thread {

		public int productId;
		public String message = "";

		public void run() {
			this.loadProductInfo();
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("msg", this.message);
			msg.setData(b);
			productInfoHandler.sendMessage(msg);
		}

		private boolean loadProductInfo() {
			boolean success = false;

			String result;
			// The base URL comes from the pelvarex.service system property, with the given default
			// when the property is unset.
			HttpGet httpRequest = new HttpGet(System.getProperty("pelvarex.service", "http://api.example/")
					+ "xmb.asmx/ProductInfo?json=1" + "&productId="
					+ this.productId);
			HttpClient httpclient = new DefaultHttpClient();

			// get response
			HttpResponse httpResponse;
			try {
				httpResponse = httpclient.execute(httpRequest);
				// A non-200 status, an empty body and an IOException are all replaced by the same
				// error JSON, so Gson gets a JSON string in each of these cases.
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					result = EntityUtils.toString(httpResponse.getEntity());
					if (result.equals(""))
						result = "{\"err\":true,\"msg\":\"读取失败，请检查网络！\"}";
				} else
					result = "{\"err\":true,\"msg\":\"读取失败，请检查网络！\"}";
			} catch (IOException e) {
				e.printStackTrace();
				result = "{\"err\":true,\"msg\":\"读取失败，请检查网络！\"}";
			}

			// Status "ok" counts as success. An empty item list leaves photoList as it was and
			// sets a message instead, and any other status passes the bean's label on as the
			// message.
			JsonBean bean = new Gson().fromJson(result, JsonBean.class);
			if (bean.status.equals("ok")) {
				if (bean.info.items.size() == 0) {
					this.message = "此相册没有图片。";
				} else {
					photoList = bean.info.items;
				}
				success = true;
			} else {
				this.message = bean.label;
			}

			return success;
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * Every ImageView uses this listener. The matrix for currentIndex is taken from matrixByIndex,
	 * changed according to the action, then written back to both the view and the map.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		System.out.println("X " + event.getX());
		if (loading) {
			return true;
		}
		
		ImageView view = (ImageView) v;
		float[] values = new float[9];
		Matrix matrix = new Matrix();
		float x=0 , y=0;

		if (matrixByIndex.containsKey(currentIndex))
			matrix = (Matrix) matrixByIndex.get(currentIndex);

		// Masking with 0xFF strips the pointer index from multi-touch actions, so POINTER_DOWN and
		// POINTER_UP match their constants.
		switch (event.getAction() & 0xFF) {
		case MotionEvent.ACTION_DOWN:
			// Snapshot of the matrix at gesture start. Each MOVE restarts from savedMatrix and
			// applies the total offset from startPoint, so offsets are measured from the gesture
			// start rather than added up per event.
			matrix.set(view.getImageMatrix());
			savedMatrix.set(matrix);
			startPoint.set(event.getX(), event.getY());
			touchMode = 1;
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			startDistance = distance(event);
			// A spacing of 10 pixels or less is ignored, which keeps a near-zero startDistance out
			// of the later division.
			if (startDistance > 10f) {
				savedMatrix.set(matrix);
				midPoint(midPoint, event);
				touchMode = 2;
			}
			break;

		// There is no break here: the last finger lift clears swiping and then falls through to
		// reset touchMode.
		case MotionEvent.ACTION_UP:
			swiping = false;
		case MotionEvent.ACTION_POINTER_UP:
			touchMode = 0;
			break;

		case MotionEvent.ACTION_MOVE:
			if (touchMode == 1) {
				x = event.getX() - startPoint.x;
				y = event.getY() - startPoint.y;
				// The swipe threshold is a quarter of the screen. With screenWidth 1080, dragging
				// right more than 270 pixels while pinned at the left shows the previous photo
				// with direction 2. swiping stays true until ACTION_UP, so one drag moves only one
				// photo.
				if (!swiping && atLeftEdge && x > screenWidth / 4) {
					switchPhoto(false);
					animationDirection = 2;
					loadPhoto(currentIndex, 0);
					swiping = true;
					return true;
				} else if (!swiping && atRightEdge && x < -screenWidth / 4) {
					switchPhoto(true);
					animationDirection = 1;
					loadPhoto(currentIndex, 0);
					swiping = true;
					return true;
				}

				matrix.set(savedMatrix);

				matrix.getValues(values);

				// When the image is no wider than the screen, both branches set x so the image
				// sits at the centred offset (screenWidth - scaledWidth)/2, and each sets an edge
				// flag. When it is wider, x is clamped so the translation stays between
				// screenWidth - scaledWidth and 0. For example, with screenWidth 1080 and
				// scaledWidth 2160, the range is -1080 to 0.
				if (screenWidth >= scaledWidth) {
					if (values[Matrix.MTRANS_X] + x >= (screenWidth - scaledWidth)/2) {
						x =(screenWidth - scaledWidth)/2 - values[Matrix.MTRANS_X];
						atLeftEdge = true;
					} else if (values[Matrix.MTRANS_X] + x <=(screenWidth - scaledWidth) / 2) {
						x =(screenWidth - scaledWidth)/2 - values[Matrix.MTRANS_X];
						atRightEdge = true;
					}
					else {
						atLeftEdge = false;
						atRightEdge = false;
					}
				} else if (values[Matrix.MTRANS_X] + x >= 0) {
					x= -values[Matrix.MTRANS_X];
					atLeftEdge = true;
				} else if (values[Matrix.MTRANS_X] + x <=screenWidth - scaledWidth) {
					x =screenWidth - scaledWidth- values[Matrix.MTRANS_X];
					atRightEdge = true;
				}
				else {
					atLeftEdge = false;
					atRightEdge = false;
				}
				
				// Vertical clamping follows the same rules without edge flags: a shorter image is
				// held at its centred offset, and a taller one stays between screenHeight -
				// scaledHeight and 0.
				if (screenHeight >= scaledHeight) {
					if (values[Matrix.MTRANS_Y] + y >= (screenHeight - scaledHeight)/2) {
						y = (screenHeight - scaledHeight)/2 - values[Matrix.MTRANS_Y];
					} else if (values[Matrix.MTRANS_Y] + y <= (screenHeight - scaledHeight)/2) {
						y = (screenHeight - scaledHeight)/2 - values[Matrix.MTRANS_Y];
					}
				} else if (values[Matrix.MTRANS_Y] + y >=0) {
					y=-values[Matrix.MTRANS_Y];
				} else if (values[Matrix.MTRANS_Y] + y <= screenHeight - scaledHeight) {
					y=screenHeight - scaledHeight-values[Matrix.MTRANS_Y];
				}

				matrix.postTranslate(x, y);
			} else if (touchMode == 2) {
				float newDistance = distance(event);
				if (newDistance > 10f) {
					matrix.set(savedMatrix);
					// Suppose MSCALE_X is 0.54 and minScale is 0.54. Halving the spacing would
					// give 0.27, below the minimum, so scale becomes 1 and the zoom stays put. A
					// ratio of 10 would give 5.4, so scale becomes 3/0.54, about 5.56, which stops
					// at maxScale 3.
					float scale = (newDistance / startDistance);
					matrix.getValues(values);
					if (values[Matrix.MSCALE_X] * scale < minScale) {
						scale = minScale / values[Matrix.MSCALE_X];
					} else if (values[Matrix.MSCALE_X] * scale > maxScale) {
						scale = maxScale / values[Matrix.MSCALE_X];
					}
					matrix.postScale(scale, scale, midPoint.x, midPoint.y);

					matrix.getValues(values);
					// Both sizes use MSCALE_X because postScale scales both axes by the same
					// factor.
					scaledWidth = (int) (imageWidth * values[Matrix.MSCALE_X]);
					scaledHeight = (int) (imageHeight * values[Matrix.MSCALE_X]);
					// After zooming about the midpoint, the same clamping as for dragging is
					// applied to the new translation on its own.
					if (screenWidth >= scaledWidth) {
						if (values[Matrix.MTRANS_X] >= (screenWidth - scaledWidth)/2) {
							x = (screenWidth - scaledWidth)/2 - values[Matrix.MTRANS_X];
							atLeftEdge = true;
						} else if (values[Matrix.MTRANS_X] <=(screenWidth - scaledWidth)/2) {
							x = (screenWidth - scaledWidth)/2 - values[Matrix.MTRANS_X];
							atRightEdge = true;
						}
						else {
							atLeftEdge = false;
							atRightEdge = false;
						}
					} else if (values[Matrix.MTRANS_X] >= 0) {
						x = -values[Matrix.MTRANS_X];
						atLeftEdge = true;
					} else if (values[Matrix.MTRANS_X] <= screenWidth - scaledWidth) {
						x = screenWidth - scaledWidth- values[Matrix.MTRANS_X];
						atRightEdge = true;
					}
					else {
						atLeftEdge = false;
						atRightEdge = false;
					}

					if (screenHeight >= scaledHeight) {
						if (values[Matrix.MTRANS_Y] > (screenHeight - scaledHeight)/2) {
							y = (screenHeight - scaledHeight)/2 - values[Matrix.MTRANS_Y];
						} else if (values[Matrix.MTRANS_Y] < (screenHeight - scaledHeight)/2) {
							y = (screenHeight - scaledHeight)/2 - values[Matrix.MTRANS_Y];
						}
					} else if (values[Matrix.MTRANS_Y] >0) {
						y=-values[Matrix.MTRANS_Y];
					} else if (values[Matrix.MTRANS_Y] < screenHeight - scaledHeight) {
						y=screenHeight - scaledHeight-values[Matrix.MTRANS_Y];
					}
					matrix.postTranslate(x, y);
				}
			}
			break;

		}

		view.setImageMatrix(matrix);
		matrixByIndex.put(currentIndex, matrix);

		return true;
	}

	private float distance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		// Needs at least two pointers in the event, because it reads index 1.
		return FloatMath.sqrt(x * x + y * y);
	}

	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Scales the current photo by the smaller of the two screen-to-image ratios, centres it,
	 * records that scale as minScale, and marks both edges reached so a drag either way can switch
	 * photos. Example: a 1080x1920 screen and a 2000x1000 image give ratios 0.54 and 1.92, so the
	 * scale is 0.54, the size 1080x540 and the translation (0, 690). imageWidth and imageHeight
	 * must already be set.
	 */
	final void fitImageToScreen() {
		Matrix matrix = new Matrix();
		if (matrixByIndex.containsKey(currentIndex))
			matrix = (Matrix) matrixByIndex.get(currentIndex);

		if ((photoList == null) || (photoList.size() <= 0))
			return;

		ImageView view = (ImageView) findViewById(((LabelCount) photoList
				.get(currentIndex)).count);
		matrix.set(view.getImageMatrix());

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		float scaleWidth= (float)screenWidth / imageWidth;
		float scaleHeight= (float)screenHeight / imageHeight;
		
	
		float scale =scaleWidth<scaleHeight?scaleWidth:scaleHeight;
 
		matrix.setScale(scale, scale);
		minScale = scale;

		this.scaledWidth = (int) (imageWidth * scale);
		this.scaledHeight = (int) (imageHeight * scale);
		matrix.postTranslate((screenWidth - scaledWidth) / 2,(screenHeight - scaledHeight) / 2);
		atRightEdge = true;
		atLeftEdge = true;
		swiping = false;

        view.setImageMatrix(matrix);
		matrixByIndex.put(currentIndex, matrix);
	}

	/**
	 * Fades a bitmap in only the first time its URI completes. The static synchronized list is
	 * shared by all instances for the life of the process, so later loads of the same URI are set
	 * directly.
	 */
	private static class FadeInImageListener extends SimpleImageLoadingListener {
        
        static final List loadedUris = Collections.synchronizedList(new LinkedList());
        
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap image) {
            if (image != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !loadedUris.contains(imageUri);
                if (firstDisplay) {
                	FadeInBitmapDisplayer.animate(imageView, 500); // 对加载完成的图片添加动画
                    loadedUris.add(imageUri);
                } else {
                    imageView.setImageBitmap(image);
                }
            }
		}
	}

	private GestureDetector gestureDetector;

	private ViewFlipper flipper;

	/**
	 * 1 slides to the next child leftwards, 2 to the previous child rightwards, and 3 jumps to
	 * currentIndex without animation. Any other value, such as the 0 that loadPhoto resets to,
	 * leaves the flipper as it is.
	 */
	private void flipView(int animationDirection) {
		if (animationDirection == 1) {
			flipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_left_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_left_out));

			flipper.showNext();
		} else if (animationDirection == 2) {
			flipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_right_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_right_out));

			flipper.showPrevious();
		} else if (animationDirection == 3) {
			flipper.setDisplayedChild(currentIndex);
		}
		System.out.println("flippershow");
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (!loading && !(e1.getX() - e2.getX() > 120)) {
			e1.getX();
			e2.getX();
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * mkdirs also creates missing parent folders. Its result is not checked, so a failure only
	 * shows up later when the file is opened.
	 */
	public static void ensureDirectory(String directory) {
		File dir = new File(directory);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfiguration) {
		super.onConfigurationChanged(newConfiguration);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity. Returning false reports the key as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// The progress popup is dismissed before the window goes away, since a PopupWindow still
		// showing when its activity is destroyed leaks its window.
		if (downloadTask != null
				&& downloadTask.progressPopup != null
				&& downloadTask.progressPopup.popup != null)
			downloadTask.progressPopup.popup.dismiss();
		if (flipper != null)
			flipper.removeAllViews();
		if(imageLoader!=null)
		{
			imageLoader.stop();
		}
		if (photoList != null)
			photoList.clear();
		// Static fields outlive the activity, so this reset lets the next viewer start at the
		// first photo.
		currentIndex = 0;
		downloadStatusBox.hideLoading();
		if(downloadThread!=null)downloadThread.interrupt();
		ActivityStackControlUtil.removeActivity(this);	
		super.onDestroy();

	}

	/**
	 * Records the id of the photo being left in currentPhotoId, then moves the index with
	 * wrap-around. With 5 photos, next from index 4 gives 0 and the indicator reads "1/5";
	 * previous from index 0 gives 4.
	 */
	private void switchPhoto(boolean next) {
		if (photoList == null)
			return;
		currentPhotoId = ((LabelCount) photoList.get(currentIndex)).count;
		if (next) {
			currentIndex++;
			if (currentIndex == photoList.size())
				currentIndex = 0;
		} else {
			if (currentIndex == 0)
				currentIndex = photoList.size() - 1;
			else
				currentIndex--;
		}
		pageIndicator.setText((currentIndex+1)+"/"+photoList.size());

	}

	/**
	 * Adds one ImageView per photo in list order, so flipper child i shows photoList element i,
	 * which direction 3 in flipView relies on. It then loads the current photo.
	 */
	final void showPhotos() {

		if ((photoList == null) || (photoList.size() <= 0))
			return;

		for (int i = 0; i < photoList.size(); i++) {
			LabelCount lb = (LabelCount) photoList.get(i);
			ImageView view = (ImageView) createPhotoView(lb.count);
			flipper.addView(view);
		}

		loadPhoto(currentIndex, 0);
	}


	
	/**
	 * The MATRIX scale type lets onTouch and fitImageToScreen place the bitmap through a matrix.
	 * The photo's count becomes the view id so findViewById can find the view later.
	 */
	private View createPhotoView(int count) {
		ImageView view = new ImageView(this);
		view.setScaleType(ScaleType.MATRIX);
		view.setOnTouchListener(this);
		view.setId(count);

		return view;
	}

	/**
	 * Sets loading and applies the pending flip animation once, then resets the direction to 0 so
	 * a reload doesn't animate again. It then shows the loading box and requests the label URL
	 * with a size suffix, sized to screen width by 80, passing the result to a BitmapLoadListener
	 * bound to this view.
	 */
	private void loadPhoto(int index, int num) {

		if (photoList == null) {
			return;
		}

		loading = true;

		flipView(animationDirection);

		animationDirection = 0;

		ImageView view = (ImageView) findViewById(((LabelCount) photoList
				.get(index)).count);
		ImageSize imageSize = new ImageSize(ImageUrlUtils.getScreenWidth(this), 80); 
  		
		downloadStatusBox.showLoading();
		imageLoader.loadImage(
				ImageUrlUtils.ensureImageSizeSuffix(
					((LabelCount) photoList.get(index)) .label, this),
				imageSize,
				displayOptions,
				new BitmapLoadListener(
						this, view));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
			
		case R.id.img_save:
			showMenuPopup() ;
			break ;

		default:
			break;
		}
	}
	
	/**
	 * Inflates the menu layout and wires its two buttons on every call. The PopupWindow itself is
	 * created only on the first call: it is focusable and gets an empty background drawable, which
	 * lets touches outside it dismiss it.
	 */
	private void showMenuPopup(){
		
		View popuLayout = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popmenu, null);
		firstMenuButton= (Button) popuLayout.findViewById(R.id.btn1) ;
		secondMenuButton= (Button) popuLayout.findViewById(R.id.btn2) ;

		firstMenuButton.setOnClickListener(new StartSlideshowClickListener(this)) ;
		secondMenuButton.setOnClickListener(new DismissDialogClickListener(this)) ;
 		
		if(null == menuPopup) {
			menuPopup = new PopupWindow(popuLayout, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
			menuPopup.setAnimationStyle(R.style.popuStyle);
			menuPopup.setBackgroundDrawable(new BitmapDrawable());
		}
		menuPopup.showAtLocation((View) findViewById(R.id.showphotolayout), Gravity.BOTTOM, 0, 0);		
	}
	  /**
	   * Saves the photo at photoIndex as storagePath/xmb/photo/photo<productId>dg<photoId>.jpg;
	   * for productId 12 and photoId 7 the file is photo12dg7.jpg. An existing file whose view is
	   * present counts as success without downloading. The outcome goes to downloadHandler as what
	   * 1 or 0.
	   */
	  class PhotoDownloadThread extends Thread {
         
		  public int photoId ;
		  public int photoIndex ;
		  public int pageNumber ;
		  		
		@Override public void run()
		{
			if(!downloading)return ;
			
			photoId = ((LabelCount) photoList.get(photoIndex)).count;
			ImageView holder = (ImageView) findViewById(photoId);
			
			String filename = storagePath + "/xmb/photo/" +new StringBuilder("photo").append(productId).append("dg").append(photoId).append(".jpg").toString();
		    
			File photoFile = new File(filename);
			if (holder != null && photoFile.exists()) {
				 downloadResult = 1;
				 Message m = downloadHandler.obtainMessage() ;
				 m.what = downloadResult ;
				 downloadHandler.sendMessage(m) ;
				 return ;
			}

			try {
				HttpClient client = new DefaultHttpClient();
				String imageUrl = ImageUrlUtils.ensureImageSizeSuffix(((LabelCount) photoList.get(photoIndex)) .label, photos.this);
				String folderName = storagePath + "/xmb/photo/";

				if (!(new File(folderName).exists())) {
					ensureDirectory(folderName);
				}
				filename = folderName
						+new StringBuilder("photo").append(productId).append("dg").append(photoId).append(".jpg").toString();

				URL bitUrl = new URL(imageUrl);
				InputStream in = (InputStream)bitUrl.getContent();

				DataInputStream dis = new DataInputStream(in);
				FileOutputStream fos = new FileOutputStream(filename);

				byte[] buffer = new byte[4096];

				int length = 0;
				// Copies in 4096-byte chunks until read returns -1 at the end of the stream.
				while ((length = dis.read(buffer)) != -1) {
					fos.write(buffer, 0, length);
				}
				downloadResult = 1;
				dis.close() ;
				fos.close() ;				
			} catch (Exception e) {
				e.printStackTrace();
				downloadResult = 0;
			}
			
			Message m = downloadHandler.obtainMessage() ;
			 m.what = downloadResult ;
			 downloadHandler.sendMessage(m) ;		
		}
	}
	   
/**
 * Runs on the main thread. Either result hides the loading box, clears downloading, waits for the
 * thread to end and re-enables both menu buttons, which showMenuPopup must already have created,
 * then shows a success or failure toast.
 */
class DownloadResultHandler extends Handler{
    
    //重写handleMessage()
	  @Override
	 public void handleMessage(Message msg) {
 
	        super.handleMessage(msg);
 
	        switch(msg.what) {
		        //判断标志位
			 	case 1:
			 		downloadStatusBox.hideLoading();	
					downloading = false;
					try {
						downloadThread.join() ;
					} catch (InterruptedException e) {
						throw new RuntimeException(e) ;
					}
					downloadThread.interrupt() ;
					firstMenuButton.setEnabled(true);
					secondMenuButton.setEnabled(true) ;
					Toast.makeText(photos.this, "下载成功", Toast.LENGTH_SHORT).show();
			 		break ;
			 		
			 	case 0:
			 		downloadStatusBox.hideLoading();	
					downloading = false;
					try {
						downloadThread.join() ;
					} catch (InterruptedException e) {
						throw new RuntimeException(e) ;
					}
					downloadThread.interrupt() ;
					firstMenuButton.setEnabled(true);
					secondMenuButton.setEnabled(true) ;
					Toast.makeText(photos.this, "下载失败", Toast.LENGTH_SHORT).show();
			 		break ;
        }
	 }
}   
	   
	/**
	 * Writes the photo at its label URL to the same file name that PhotoDownloadThread uses,
	 * reporting progress as a percentage. activity and progressPopup must be set before execute,
	 * because onPreExecute and onPostExecute use them.
	 */
	private class PhotoDownloadTask extends AsyncTask {

		public int photoId;
		public int photoIndex;
		photos activity;
		public DownloadProgressPopup progressPopup;

		@Override
		protected void onCancelled() {

			super.onCancelled();

		}

		@Override
		protected void onPostExecute(Object result) {
			if (result instanceof Exception)
				Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(activity, "下载成功", Toast.LENGTH_SHORT).show();
			this.progressPopup.dismiss();
			activity.menuPopup.dismiss();
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			this.progressPopup.show3();
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			// Progress arrives as a boxed Integer and is parsed back from its string form.
			int progress = Integer.parseInt(values[0].toString());
			this.progressPopup.setProgress(progress);
			super.onProgressUpdate(values);
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			photoId = ((LabelCount) photoList.get(photoIndex)).count;
			InputStream photoStream;

			try { // 读取图片二进制流

				HttpClient client = new DefaultHttpClient();
				java.net.URI uri = URI
						.create(((LabelCount) photoList.get(photoIndex)).label);

				HttpGet httpGet = new HttpGet(uri);
				HttpResponse response = client.execute(httpGet);
				HttpEntity entity = response.getEntity();

				// getContentLength is negative when the server gives no length, and in that case
				// no progress is published.
				long fileSize = entity.getContentLength();

				photoStream = entity.getContent();

				if (photoStream != null) {
					String folderName = activity.storagePath + "/xmb/photo/";

					ensureDirectory(folderName);

					String filename = folderName
							+ new StringBuilder("photo")
									.append(activity.productId).append("dg")
									.append(photoId).append(".jpg").toString();

					FileOutputStream fos = new FileOutputStream(filename);
					byte[] buffer = new byte[128];

					int count = 0;
					int totalCount = 0;
					while ((count = photoStream.read(buffer)) != -1) {
						fos.write(buffer, 0, count);
						totalCount += count;
						if (fileSize > 0) {
							// Percentage done: 500 of 2000 bytes gives 25.
							int progress = (int) ((totalCount / (float) fileSize) * 100);
							publishProgress(progress);
						}
					}
					Bitmap bitmap = BitmapFactory.decodeStream(photoStream);
					photoStream.close();
					fos.close();
				}

			} catch (Exception e) {
				e.printStackTrace();
				// Returning the exception rather than null is how onPostExecute tells failure from
				// success.
				return e;
			}
			return null;
		}

	}
}
