/*
 * Bridges the reader to the viewfinder: foundPossibleResultPoint is called on the decode thread,
 * and the view stores the point under its lock and repaints on the UI thread.
 */
package com.Zxing.decode;

import com.Zxing.myView.ViewfinderView1;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * Shows the points the reader finds while it decodes on the viewfinder.
 */
final class ViewfinderResultPointCallback implements ResultPointCallback {

  private final ViewfinderView1 viewfinderView;

  ViewfinderResultPointCallback(ViewfinderView1 viewfinderView) {
    this.viewfinderView = viewfinderView;
  }

  public void foundPossibleResultPoint(ResultPoint point) {
    viewfinderView.addPossibleResultPoint(point);
  }

}
