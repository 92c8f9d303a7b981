/*
 * Runs on the decode thread. Each decode message carries a frame from CameraManager (data in obj,
 * width and height in arg1 and arg2); the whole frame is decoded and answered with exactly one
 * message to the activity's handler. The quit message ends the message loop of the thread this
 * handler runs on.
 */
package com.Zxing.decode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.Zxing.myActivity.CaptureActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.pelvarex.R;

import java.util.Hashtable;

/**
 * Lives on the decode thread: decodes one preview frame per decode message and reports
 * decode_succeeded (with the result and a greyscale picture of the frame) or decode_failed to
 * the activity's handler.
 */
final class DecodeWorkerHandler extends Handler {

  static final String BARCODE_BITMAP = "barcode_bitmap";

  private final CaptureActivity activity;
  private final MultiFormatReader multiFormatReader;

  DecodeWorkerHandler(CaptureActivity activity, Hashtable hints) {
    multiFormatReader = new MultiFormatReader();
    // The same hints, set once, apply to every frame this reader decodes.
    multiFormatReader.setHints(hints);
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message) {
    switch (message.what) {
      case R.id.decode:
        decode((byte[]) message.obj, message.arg1, message.arg2);
        break;
      case R.id.quit:
        Looper.myLooper().quit();
        break;
    }
  }

  /**
   * The frame is NV21, so its first width x height bytes are the luminance the reader needs.
   */
  private void decode(byte[] data, int width, int height) {
    Result rawResult = null;
    PlanarYUVLuminanceSource source =
        new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
    try {
      rawResult = multiFormatReader.decodeWithState(bitmap);
    } catch (ReaderException re) {
      // nothing found in this frame
    } finally {
      // Reset in finally, so a found or failed frame leaves no state behind for the next
      // decodeWithState.
      multiFormatReader.reset();
    }

    if (rawResult != null) {
      Message message = Message.obtain(activity.getHandler(), R.id.decode_succeeded, rawResult);
      Bundle bundle = new Bundle();
      // The picture is the source's greyscale thumbnail turned into an ARGB_8888 bitmap and
      // carried in the message's data bundle.
      bundle.putParcelable(BARCODE_BITMAP, Bitmap.createBitmap(source.renderThumbnail(),
          source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
      message.setData(bundle);
      message.sendToTarget();
    } else {
      // A frame that yields nothing still gets an answer, so the UI side can ask for the next
      // frame.
      Message.obtain(activity.getHandler(), R.id.decode_failed).sendToTarget();
    }
  }

}
