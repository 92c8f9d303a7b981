/*
 * Shows liked products and liked shops as activities hosted inside this one, swiped in a ViewPager
 * under a two-tab TabHost. onCreate creates the LocalActivityManager first, starts Likeproducts
 * and Likeshops through it with the lists from the incoming extras, and uses their decor views as
 * pager pages in that order. Tab labels carry the counts from the extras, and clicking a label
 * moves the pager to the page with the same index. Tab and page changes go to separate listener
 * objects, and the back button closes the screen.
 */
package com.pelvarex;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 喜欢的商品和店铺标签页
 */
public class TabHostViewPagerActivity extends Activity implements
        View.OnClickListener {

    private Button backButton;
    // 公用参数
    Context context = null;

    /**
     * Must be created and given dispatchCreate before tabHost.setup and startTabActivity use it.
     */
    LocalActivityManager activityManager = null;
    TabHost tabHost = null;
    ViewPager viewPager = null;
    List tabViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewpager);

        activityManager = new LocalActivityManager(this, true);
        activityManager.dispatchCreate(savedInstanceState);
        tabHost = (TabHost) findViewById(R.id.tabhost);
        tabHost.setup(activityManager);
        context = this;
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabViews = new ArrayList();
        
        // 接收参数
        Bundle grade = this.getIntent().getExtras();
        // A missing count shows as "null" in its tab label through string concatenation.
        String likeCount = grade.getString("likecount");
        String shopCount = grade.getString("shopcount");
        // 按键绑定
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        // 设置各个TAB载入的内容
        int flagId = 0;
        Intent likeActivity = new Intent(context, Likeproducts.class);
        Bundle mbundle = new Bundle();
        // Each child gets only its own list plus the tag "like".
        mbundle.putSerializable("productlist", grade.getSerializable("productlist"));
        mbundle.putString("tag", "like");
        likeActivity.putExtras(mbundle);
        // Pages are added in this order, so page 0 is products and page 1 shops, matching the
        // label indexes.
        tabViews.add(startTabActivity("Likeproducts", likeActivity));
        Intent shopActivity = new Intent(context, Likeshops.class);
        Bundle sbundle = new Bundle();
        sbundle.putSerializable("shoplist", grade.getSerializable("shoplist"));
        sbundle.putString("tag", "like");
        shopActivity.putExtras(sbundle);
        tabViews.add(startTabActivity("Likeshops", shopActivity));
                
        // 设置各个TAB上面的内容
        View likeTab = LayoutInflater.from(this).inflate(R.layout.tabwidget,
                null);
        TextView liketextView = (TextView) likeTab.findViewById(R.id.tv_title);
        liketextView.setText("商品(" + likeCount + ")");
        liketextView.setOnClickListener(new TabClickListener(flagId++));
        View shopTab = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.tabwidget, null);
        TextView shoptextView = (TextView) shopTab.findViewById(R.id.tv_title);
        shoptextView.setText("店铺(" + shopCount + ")");
        shoptextView.setOnClickListener(new TabClickListener(flagId++));

        // 加入各个TAB
        tabHost.addTab(tabHost.newTabSpec("A").setIndicator(likeTab)
                .setContent(likeActivity));
        tabHost.addTab(tabHost.newTabSpec("B").setIndicator(shopTab)
                .setContent(shopActivity));

        // Both tab and pager start at index 0, so the tab shown matches the page shown.
        tabHost.setCurrentTab(0);
        tabHost.setOnTabChangedListener(new TabHostChangeListener(this));
        viewPager.setAdapter(new TabPagerAdapter(tabViews));
        viewPager.setCurrentItem(0);

        viewPager.setOnPageChangeListener(new PagerChangeListener(this));
    }

    /**
     * Starts the child activity under the given id and returns its window's root view for use as a
     * pager page.
     */
    private View startTabActivity(String id, Intent intent) {
        Window localWindow = activityManager.startActivity(id, intent);
        return localWindow.getDecorView();
    }

    /**
     * Holds a fixed page index set at construction.
     */
    public class TabClickListener implements View.OnClickListener {
        private int tabIndex = 0;

        public TabClickListener(int flagId) {
            tabIndex = flagId;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(tabIndex);
        }

    }

    /**
     * Pages are prebuilt views; their position in views is the page index and each view serves as
     * its own key.
     */
    private class TabPagerAdapter extends PagerAdapter {

        private List views;

        private TabPagerAdapter(List views) {

            this.views = views;
        }

        /**
         * Only detaches the view; it stays in views so instantiateItem can add it again later.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) views.get(position));
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public int getCount() {
            return views.size();
        }

        /**
         * Adds the stored view to the pager and returns the same object, which isViewFromObject
         * matches by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView((View) views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * No state is saved, so restoreState has nothing to restore.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back: {
			finish();
			break;
		}
		default:
			break;
		}

	}

}
