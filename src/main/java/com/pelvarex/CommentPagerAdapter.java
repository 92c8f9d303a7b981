/*
 * Serves the views in commentActivity.pageViews to a ViewPager, one page per entry, with each view
 * acting as its own page key.
 */
package com.pelvarex;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class CommentPagerAdapter extends PagerAdapter {
    final BBSCommentpublish commentActivity;

    CommentPagerAdapter(BBSCommentpublish paramBBSCommentpublish) {
        this.commentActivity = paramBBSCommentpublish;
    }

    public boolean isViewFromObject(View paramView, Object paramObject) {
        // This holds because instantiateItem returns the same view it added.
        return paramView == paramObject;
    }

    public int getCount() {
        return this.commentActivity.pageViews.size();
    }

    /**
     * The container is cast to ViewPager, so this adapter works only inside one.
     */
    public void destroyItem(View paramView, int paramInt, Object paramObject) {
        ((ViewPager) paramView).removeView((View) this.commentActivity.pageViews.get(paramInt));
    }

    public Object instantiateItem(View paramView, int paramInt) {
        ((ViewPager) paramView).addView((View) this.commentActivity.pageViews.get(paramInt));
        return this.commentActivity.pageViews.get(paramInt);
    }
}
