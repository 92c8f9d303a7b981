/*
 * PagerAdapter that shows the owner's emoticonViews list as ViewPager pages. The page count is the
 * list size, and each page's key is the stored view itself, which is added to the container and
 * removed from it by position.
 */
package com.pelvarex;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class BBScommentsPagerAdapter extends PagerAdapter {
    final BBScomments owner;

    BBScommentsPagerAdapter(BBScomments owner) {
        this.owner = owner;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Plain identity is enough because instantiateItem returns the view itself as the page
        // key.
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        return owner.emoticonViews.size();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) owner.emoticonViews.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) owner.emoticonViews.get(position));
        return owner.emoticonViews.get(position);
    }
}
