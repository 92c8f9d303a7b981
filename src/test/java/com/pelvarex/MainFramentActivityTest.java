/*
 * Tests MainFramentActivity, the pager of product pages opened from a liked or viewed list.
 * Records for products 1, 4 and 9 are passed in a Bundle with the tapped id 4, so the pager opens
 * on index 1. The ProductInfoFragment on that page must show product 4 and like it. It must also
 * start taobaoprod with the stored ids to buy and open its photos. Back on that page finishes the
 * pager.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.pelvarex.OpenAppTest.opens;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solmeria.base.MyApp;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.logic.AppPrefs;

import java.io.Serializable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ServerRule;
import testsupport.Ui;

/** S18: liked or viewed products swipe one a page, from the one tapped; each page likes, buys and shows photos. */
@RunWith(RobolectricTestRunner.class)
public class MainFramentActivityTest {
	@Rule
	public ServerRule server = new ServerRule();

	@Test
	public void opensOnTheTappedProductAndActsOnIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppPrefs.setUserId(app, "9001");
		AppPrefs.setSid(app, "s9001");
		// As the liked-products list hands them on: its records and the tapped one's id.
		Bundle bundle = new Bundle();
		// Records are built for the ids in the given order, so position 1 is product 4.
		bundle.putSerializable("products", (Serializable) ApiResponseParser.getShopRecords("1,4,9", app));
		bundle.putString("tag", "like");
		bundle.putString("productid", "4");
		MainFramentActivity pages = Robolectric.buildActivity(MainFramentActivity.class,
				new Intent(app, MainFramentActivity.class).putExtras(bundle)).setup().get();
		assertEquals(3, pages.viewPager.getAdapter().getCount());
		// The opening page is the tapped product's position in the records.
		assertEquals(1, pages.viewPager.getCurrentItem());
		ProductInfoFragment page = (ProductInfoFragment) pages.fragments.get(1);
		View view = page.getView();
		String shown = Ui.texts(view);
		assertTrue(shown, shown.contains("四川麻辣牛肉干\n") && shown.contains("￥39.90\n") && shown.contains("2100\n"));

		TextView count = (TextView) view.findViewById(R.id.txt_comment);
		view.findViewById(R.id.btn_like).performClick();
		// Liking completes asynchronously; once likeState is 1, the product is stored as liked and
		// the count reads "2".
		Ui.await(() -> page.likeState == 1);
		assertTrue(MyApp.logic.hasLikedProduct("4"));
		assertEquals("2", count.getText().toString());

		view.findViewById(R.id.btn_buy).performClick();
		Intent buy = shadowOf(pages).getNextStartedActivity();
		opens(buy, taobaoprod.class, "prodid", "4", "title", "四川麻辣牛肉干", "userid", "9001");
		// The buy link ends with the stored user id and sid, "&UserId=9001&Sid=s9001".
		assertTrue(buy.getStringExtra("taobaourl").endsWith("&UserId=9001&Sid=s9001"));
		view.findViewById(R.id.product_mainimg).performClick();
		opens(shadowOf(pages).getNextStartedActivity(), photos.class, "productid", "4");

		// Moving the pager updates currentPage. Back on the earlier page's view still finishes the
		// whole activity.
		pages.viewPager.setCurrentItem(2);
		assertEquals(2, pages.currentPage);
		view.findViewById(R.id.txt_back).performClick();
		assertTrue(pages.isFinishing());
	}
}
