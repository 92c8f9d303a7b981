/*
 * Owns the single android.hardware.Camera used for scanning and turns its callbacks into Handler
 * messages. Calls must come in this order: init, then openDriver with a ready surface, then
 * startPreview, after which requestPreviewFrame and requestAutoFocus may be called as often as
 * wanted; stopPreview and closeDriver undo it. Each request stores one handler and message id, and
 * the matching callback sends one message and clears that handler, so a request yields at most one
 * message. Camera callbacks arrive on the thread that opened the camera.
 */
package com.Zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The scanner's camera: opens it on the preview surface, runs the preview, and hands one preview
 * frame, or one auto-focus result, to the handler that asks for it. Used on the UI thread.
 */
public final class CameraManager implements Camera.PreviewCallback, Camera.AutoFocusCallback {
	//两次自动对焦之间的间隔
	private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

	private static CameraManager cameraManager;

	private Camera camera;
	private Camera.Size previewSize;
	/**
	 * True between startPreview and stopPreview; both request methods do nothing outside that
	 * span.
	 */
	private boolean previewing;
	private Handler previewHandler;
	private int previewMessage;
	private Handler autoFocusHandler;
	private int autoFocusMessage;

	/**
	 * Creates the single instance; later calls keep it.
	 */
	public static void init(Context context) {
		// A second call leaves the existing instance and any camera it has open untouched.
		if (cameraManager == null) {
			cameraManager = new CameraManager();
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	private CameraManager() {
	}

	/**
	 * Opens the back camera and shows its preview on holder's surface.
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("No camera to open");
			}
			camera.setPreviewDisplay(holder);
			// Read once per opening; every frame message and the viewfinder's point scaling use
			// this size.
			previewSize = camera.getParameters().getPreviewSize();
		}
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			// Cleared so that a later openDriver opens the camera again.
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	/**
	 * Stops the preview; frames and focus results still asked for are no longer delivered.
	 */
	public void stopPreview() {
		if (camera != null && previewing) {
			camera.stopPreview();
			// Both callbacks check their handler for null, so clearing them here makes a frame or
			// focus result still in flight send nothing.
			previewHandler = null;
			autoFocusHandler = null;
			previewing = false;
		}
	}

	/**
	 * The next preview frame goes to handler as message: obj is the NV21 data, arg1 and arg2 the
	 * frame's width and height.
	 */
	public void requestPreviewFrame(Handler handler, int message) {
		if (camera != null && previewing) {
			previewHandler = handler;
			previewMessage = message;
			// One-shot: only the next frame is delivered, so each decode step must ask again.
			camera.setOneShotPreviewCallback(this);
		}
	}

	/**
	 * Focuses once; the result (obj, a Boolean) goes to handler as message after
	 * AUTO_FOCUS_INTERVAL_MS, so that the handler can ask again.
	 */
	public void requestAutoFocus(Handler handler, int message) {
		if (camera != null && previewing) {
			autoFocusHandler = handler;
			autoFocusMessage = message;
			camera.autoFocus(this);
		}
	}

	/**
	 * Size of the frames handed out, null before the camera is first opened.
	 */
	public Camera.Size getPreviewSize() {
		return previewSize;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (previewHandler != null) {
			previewHandler.obtainMessage(previewMessage, previewSize.width, previewSize.height, data)
					.sendToTarget();
			previewHandler = null;
		}
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (autoFocusHandler != null) {
			autoFocusHandler.sendMessageDelayed(
					autoFocusHandler.obtainMessage(autoFocusMessage, Boolean.valueOf(success)),
					AUTO_FOCUS_INTERVAL_MS);
			autoFocusHandler = null;
		}
	}
}
