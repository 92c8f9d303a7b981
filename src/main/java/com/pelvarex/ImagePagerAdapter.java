/*
 * Pages the BBSpublish pageViews list in a ViewPager. Each page's key object is the View itself,
 * added to the pager on instantiate and removed on destroy.
 */
package com.pelvarex;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class ImagePagerAdapter extends PagerAdapter {
  final BBSpublish activity;

  ImagePagerAdapter(BBSpublish activity) {
    this.activity = activity;
  }

  @Override
  public boolean isViewFromObject(View arg0, Object arg1) {
    // Identity comparison works because instantiateItem returns the same View it adds.
    return arg0 == arg1;
  }

  @Override
  public int getCount() {
    // The count is read live from pageViews, so any change to the list needs notifyDataSetChanged.
    return activity.pageViews.size();
  }

  @Override
  public void destroyItem(View arg0, int arg1, Object arg2) {
    ((ViewPager) arg0).removeView(activity.pageViews.get(arg1));
  }

  @Override
  public Object instantiateItem(View arg0, int arg1) {
    ((ViewPager) arg0).addView(activity.pageViews.get(arg1));

    return activity.pageViews.get(arg1);
  }
}
