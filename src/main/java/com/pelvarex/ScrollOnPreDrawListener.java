/*
 * One-shot pre-draw hook that scrolls the BBSpublish photo strip to the stored x offset just
 * before drawing, then unregisters itself.
 */
package com.pelvarex;

import android.view.ViewTreeObserver;

class ScrollOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  final BBSpublish activity;

  /**
   * Horizontal scroll offset in pixels; the vertical offset is always 0.
   */
  private final int scrollX;

  ScrollOnPreDrawListener(BBSpublish activity, int scrollX) {
    this.activity = activity;
    this.scrollX = scrollX;
  }

  @Override
  public boolean onPreDraw() {
    // 绘制前滚动到指定位置，然后移除监听器，只执行一次
    activity.photoScroll.scrollTo(scrollX, 0);
    activity.photoScroll.getViewTreeObserver().removeOnPreDrawListener(this);
    return false;// 放弃onDraw后执行，不再到达onDraw阶段
  }
}
