/*
 * Drives a scanning screen: it keeps the display on, starts the camera once its preview surface
 * exists, and hands decoding to a DecodeHandler created after the camera driver opens. onResume
 * and surfaceCreated both lead to initCamera, guarded by hasSurface, and onPause stops the handler
 * and closes the driver so a later resume rebuilds both. Each decoded result arrives in
 * handleDecode, which beeps and vibrates and then routes the text by its shape: links go to a
 * signed redirect opened in another activity, 13-digit strings go to a product lookup, and
 * anything else goes to a dialog.
 */
package com.Zxing.myActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.Zxing.camera.CameraManager;
import com.Zxing.decode.DecodeHandler;
import com.Zxing.decode.InactivityTimer;
import com.Zxing.myView.ViewfinderView1;
import com.pelvarex.R;
import com.solmeria.customerControl.Dialog.CustomTipsDialog;
import com.pelvarex.taobaoZxing;
import com.solmeria.utils.SignUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Vector;

/**
 * This activity opens the camera and does the actual scanning on a background
 * thread. It draws a viewfinder to help the user place the barcode correctly,
 * shows feedback as the image processing is happening, and then overlays the
 * results when a scan is successful.
 */
public class CaptureActivity extends Activity implements
		SurfaceHolder.Callback {
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;
	/**
	 * Set to the running activity in onCreate.
	 */
	public static CaptureActivity instance;
	com.google.zxing.Result lastResult;
	String userId;
	String version;
	public Context context;
	private boolean hasSurface;
	private Vector decodeFormats;
	private String characterSet;
	private ViewfinderView1 viewfinderView;
	TextView historyButton;
	Button backButton;
	CustomTipsDialog dialog;
	private DecodeHandler decodeHandler;
	private final MediaPlayer.OnCompletionListener beepListener = new SeekToStartListener(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window 窗口对象， PhoneWindow 是他的具体实现
		android.view.Window myWindow = this.getWindow();
		myWindow.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 保持高亮
		setContentView(R.layout.zxing);

		// 初始化 CameraManager
		CameraManager.init(getApplication());

		viewfinderView = (ViewfinderView1) findViewById(R.id.viewfinder_view);

		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		Intent intent = this.getIntent();

		userId = intent.getStringExtra("userid");
		version = intent.getStringExtra("version");

		this.context = this;

		instance = this;
		getInstance();

		backButton = (Button) findViewById(R.id.button_back);
		backButton.setOnClickListener(new FinishOnClickListener(this));

		historyButton = (TextView) findViewById(R.id.button_his);
		historyButton.setOnClickListener(new OpenHistoryClickListener(this));

	}

	public static final CaptureActivity getInstance() {

		if (instance != null) {

		} else {
			instance = new CaptureActivity();
		}

		return instance;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Camera and volume keys are consumed by returning true, so pressing them during a scan
		// skips the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_CAMERA:
			return true;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_VOLUME_UP:
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Does nothing when no handler exists, as after onPause or a failed camera open.
	 */
	public void restartPreviewAfterDelay(long delayMS) {
		if (decodeHandler != null) {
			decodeHandler.sendEmptyMessageDelayed(R.id.restart_preview,
					delayMS);

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceview = (SurfaceView) this
				.findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceview.getHolder();
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		// Reset on every resume for the next DecodeHandler that initCamera creates.
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Any ringer mode other than normal, such as silent or vibrate, leaves playBeep false, so
		// initBeepSound builds no player and no beep plays.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}

	@Override
	protected void onPause() {
		// Stopping and nulling the handler before the driver closes lets initCamera build a fresh
		// one on the next resume.
		if (decodeHandler != null) {
			decodeHandler.quitSynchronously();
			decodeHandler = null;
		}
		CameraManager.get().closeDriver();
		// With no surface yet, this undoes the addCallback done in onResume.
		if (!hasSurface) {
			SurfaceView surfaceview = (SurfaceView) this
					.findViewById(R.id.preview_view);
			SurfaceHolder surfaceHolder = surfaceview.getHolder();
			surfaceHolder.removeCallback(this);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		// If opening fails with an IOException or a RuntimeException, the method returns quietly
		// and no decode handler is created.
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}

		if (decodeHandler == null) {
			decodeHandler = new DecodeHandler(this, decodeFormats, characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The flag keeps initCamera to one call per surface lifetime.
		if (!hasSurface) {
			hasSurface = true;
			// 初始化相机
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so the next onResume registers the callback and waits for a new surface.
		hasSurface = false;
	}

	public ViewfinderView1 getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return decodeHandler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	/**
	 * 处理解码结果：网址打开链接，13位数字查询商品，其他内容弹窗显示。
	 * 
	 * @param rawResult
	 *            The contents of the barcode.
	 * @param barcode
	 *            The decoded image.
	 */
	public void handleDecode(com.google.zxing.Result rawResult, Bitmap barcode) {

		inactivityTimer.onActivity();
		playBeepAndVibrate();
		this.lastResult = rawResult;
		// 设置结果text

		String result = "";
		result = rawResult.getText().trim();

		if (result.indexOf("http") != -1 && result.startsWith("http")
				|| (result.indexOf("www") != -1 && result.indexOf("www") == 0)) {
			// 判断是否为网址：

			String md5 = SignUtils.md5(userId + "," + result + ","
					+ "SIGN_SALT_PLACEHOLDER");
			String taoBaoUrl = "http://app.shop.example/click.ashx?ver=" + version
					+ "&DeviceType=2&UserId=" + userId + "&Md5=" + md5
					+ "&url=" + encodeQueryValue(result);

			Intent oInten = new Intent();
			oInten.setClass(CaptureActivity.this, taobaoZxing.class);
			oInten.putExtra("taobaourl", taoBaoUrl);

			startActivity(oInten);
			overridePendingTransition(R.anim.open_next, R.anim.close_main);
			// Only this branch finishes the scanner; the product branch leaves it on the back
			// stack.
			finish();

		} else if (result.length() == 13 && isNumeric(result)) {
			// is a ean
			Intent oIntent = new Intent(context, Zxing_prods.class);

			Bundle bundle = new Bundle();
			bundle.putString("version", version);
			bundle.putString("userid", userId);
			bundle.putString("ma", result);
			bundle.putString("flag", "0");
			oIntent.putExtras(bundle);
			context.startActivity(oIntent);
			overridePendingTransition(R.anim.open_next,
					R.anim.close_main);

		} else {
			// Any other text, including a 12-digit code, is shown in a tips dialog; the key
			// listener is attached after show().
			dialog = new CustomTipsDialog(this, R.style.mystyle1,
					R.layout.customtipsdialogzxing, result, this);
			// 显示
			dialog.show();

			dialog.setOnKeyListener(new BackKeyDismissListener(this));

		}
	}

	/**
	 * 初始化百发声音，存储声音，以便连续扫描。
	 */
	private void initBeepSound() {
		// The player is built once and then reused for each scan while the activity lives.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(0.10f, 0.10f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// A resource that fails to load drops the player, so later scans only vibrate.
				mediaPlayer = null;
			}
		}
	}

	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// Vibrates for 200 milliseconds.
			vibrator.vibrate(200L);
		}
	}

	private static String encodeQueryValue(String value) {
		try {
			// Every Java platform must support UTF-8, so the catch only turns the checked
			// exception into an unchecked one.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static boolean isNumeric(String str) {
		// Scans from the last character to the first; an empty string returns true, and
		// Character.isDigit also accepts non-ASCII digits such as Arabic-Indic ones.
		for (int i = str.length(); --i >= 0;) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

}
