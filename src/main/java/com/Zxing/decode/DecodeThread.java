/*
 * Runs a dedicated looper thread that owns the handler doing the decode work. The constructor
 * gathers the hints (possible formats, an optional character set and the result-point callback),
 * and run() creates a DecodeWorkerHandler with them on the new thread. getHandler() blocks on a
 * one-count latch until run() has assigned that handler, so the thread must be started before the
 * handler is requested.
 */
package com.Zxing.decode;

import android.os.Handler;
import android.os.Looper;

import com.Zxing.myActivity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

final class DecodeThread extends Thread {

  private final CaptureActivity activity;
  private final Hashtable hints;
  private Handler handler;
  private final CountDownLatch handlerInitLatch;

  DecodeThread(CaptureActivity activity,
               Vector<BarcodeFormat> decodeFormats,
               String characterSet,
               ResultPointCallback resultPointCallback) {

    this.activity = activity;
    handlerInitLatch = new CountDownLatch(1);

    hints = new Hashtable<DecodeHintType, Object>(3);

	// A null or empty list falls back to the one-dimensional, QR code and data matrix groups, so
	// the hint stored under DecodeHintType.POSSIBLE_FORMATS is never empty.
	if (decodeFormats == null || decodeFormats.isEmpty()) {
		  decodeFormats = new Vector<BarcodeFormat>();
		  decodeFormats.addAll(DecodeFormats.ONE_D_FORMATS);
		  decodeFormats.addAll(DecodeFormats.QR_CODE_FORMATS);
		  decodeFormats.addAll(DecodeFormats.DATA_MATRIX_FORMATS);
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		
    if (characterSet != null) {
      hints.put(DecodeHintType.CHARACTER_SET, characterSet);
    }
    hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
  }

  Handler getHandler() {
    try {
      // An interrupted wait is swallowed and returns handler as it stands, which is null if run()
      // has not assigned it yet.
      handlerInitLatch.await();
    } catch (InterruptedException ie) {
    }
    return handler;
  }

  @Override
  public void run() {
    Looper.prepare();
    handler = new DecodeWorkerHandler(activity, hints);
    handlerInitLatch.countDown();
    Looper.loop();
  }

}
