/*
 * Keeps scanning as a loop of messages. A frame request goes to the decode thread's handler, and
 * its answer comes back here: decode_failed asks for the next frame, and decode_succeeded ends the
 * loop. State gates everything: frames and focus are requested only in PREVIEW, restarting works
 * only from SUCCESS, and DONE ends it all.
 */
package com.Zxing.decode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.Zxing.camera.CameraManager;
import com.Zxing.myActivity.CaptureActivity;
import com.google.zxing.Result;
import com.pelvarex.R;

import java.util.Vector;

/**
 * Runs the scan on the UI thread: starts the preview and the decode thread, asks the camera for
 * a frame at a time and for auto focus, and hands a decoded result to the activity. After a
 * result no frame is asked for until restart_preview arrives.
 */
public final class DecodeHandler extends Handler {

  private enum State {
    PREVIEW,
    SUCCESS,
    DONE
  }

  private final CaptureActivity activity;
  private final DecodeThread decodeThread;
  private State state;

  public DecodeHandler(CaptureActivity activity, Vector decodeFormats, String characterSet) {
    this.activity = activity;
    decodeThread = new DecodeThread(activity, decodeFormats, characterSet,
        new ViewfinderResultPointCallback(activity.getViewfinderView()));
    decodeThread.start();
    // Starting in SUCCESS lets restartPreviewAndDecode, which acts only from that state, issue the
    // first requests.
    state = State.SUCCESS;

    CameraManager.get().startPreview();
    restartPreviewAndDecode();
  }

  @Override
  public void handleMessage(Message message) {
    switch (message.what) {
      case R.id.auto_focus:
        // Focus again while frames are being decoded; the camera waits between focuses.
        if (state == State.PREVIEW) {
          CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
        }
        break;
      case R.id.restart_preview:
        restartPreviewAndDecode();
        break;
      case R.id.decode_succeeded:
        state = State.SUCCESS;
        Bundle bundle = message.getData();
        Bitmap barcode = (Bitmap) bundle.getParcelable(DecodeWorkerHandler.BARCODE_BITMAP);
        activity.handleDecode((Result) message.obj, barcode);
        break;
      case R.id.decode_failed:
        // Nothing found in that frame: try the next one.
        state = State.PREVIEW;
        CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        break;
    }
  }

  /**
   * Stops the preview and the decode thread, and waits for the thread to end. Results still on
   * their way are dropped.
   */
  public void quitSynchronously() {
    state = State.DONE;
    // Stopping the preview first clears the pending frame request, so no frame reaches the decode
    // thread after its quit message.
    CameraManager.get().stopPreview();
    Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
    quit.sendToTarget();
    try {
      decodeThread.join();
    } catch (InterruptedException e) {
    }
    // Results the decode thread posted before it ended are removed, so they never reach
    // handleDecode.
    removeMessages(R.id.decode_succeeded);
    removeMessages(R.id.decode_failed);
  }

  private void restartPreviewAndDecode() {
    // A duplicate restart_preview while already decoding does nothing, so requests are never
    // doubled.
    if (state == State.SUCCESS) {
      state = State.PREVIEW;
      CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
      CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
      activity.drawViewfinder();
    }
  }

}
